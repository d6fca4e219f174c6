/*
 * Contract a screen implements so it can be navigated, cached by uid and mapped to its Fragment.
 */
package com.eltedex.flowstack;

import androidx.fragment.app.Fragment;

public interface IFlowFragment {
    void onGoBack();

    String getFlowUid();
    void setFlowUid(String uid);

    String getTitle();

    Fragment getFragment();

    boolean isDialog();
}
