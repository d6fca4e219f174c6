/*
 * Plain, non-dialog flow fragment. Each lifecycle callback runs the Fragment behaviour first and
 * then hands the fragment to FlowFragmentDelegate. The uid and title are State fields, so they are
 * written to the saved-state bundle and read back in onCreate. setTitle both stores the title and
 * pushes it to the hosting FlowActivity.
 */
package com.eltedex.flowstack;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FlowFragment extends Fragment implements IFlowFragment {
    @State String mUid;
    @State String mTitle;

    public FlowFragment() { FlowFragmentDelegate.onConstruct(this); }
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); FlowFragmentDelegate.onCreate(this, savedInstanceState); }
    @Override public void onDestroy() { super.onDestroy(); FlowFragmentDelegate.onDestroy(this); }
    @Override public void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); FlowFragmentDelegate.onSaveInstanceState(this, outState); }
    @Override public void onDetach() { super.onDetach(); FlowFragmentDelegate.onDetach(this); }
    @Override public void onAttach(Context context) { super.onAttach(context); FlowFragmentDelegate.onAttach(this); }
    @Override public String getFlowUid() { return mUid; }
    @Override public void setFlowUid(String uid) { mUid = uid; }
    @Override public String getTitle() { return mTitle; }
    public void setTitle(String title) { mTitle = title; FlowFragmentDelegate.setTitle(this); }
    @Override public Fragment getFragment() { return this; }
    @Override public void onGoBack() { }
    @Override public boolean isDialog() { return false; }
}
