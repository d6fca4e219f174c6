/*
 * Dialog version of the flow fragment. Each lifecycle callback first runs the DialogFragment
 * behaviour, then forwards to FlowFragmentDelegate. The delegate assigns a uid, caches the
 * fragment with FlowStack, and saves or restores the State fields. A shown flag is added so that
 * show and dismiss act as a toggle, and the fragment reports itself as a dialog.
 */
package com.eltedex.flowstack;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FlowDialogFragment extends DialogFragment implements IFlowFragment {
    @State String mUid;
    @State String mTitle;
    /**
     * Kept as State, so after recreation a dialog that was shown still counts as shown and a
     * further show call is ignored.
     */
    @State boolean mIsShown;

    public FlowDialogFragment() { FlowFragmentDelegate.onConstruct(this); }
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
    @Override public boolean isDialog() { return true; }

    //--------------------------------------------------------------------------------------------
    // show and dismiss only act when the shown state actually changes, so repeated calls
    // don't add or remove the dialog more than once.  If the fragment isn't added, dismiss
    // leaves it marked as shown.
    //--------------------------------------------------------------------------------------------

    @Override public void show(FragmentManager fm, String tag) {
        if (mIsShown) return;
        mIsShown = true;
        super.show(fm, tag);
    }

    @Override public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel, for example from the back key, closes the dialog without going through
        // dismiss, so the flag is cleared here to let the next show call through.
        mIsShown = false;
    }

    @Override public void dismiss() {
        if (!mIsShown) return;
        mIsShown = false;
        // Allowing state loss lets the dismissal go through even after the host has already saved
        // its state.
        if (isAdded())
            dismissAllowingStateLoss();
        else
            mIsShown = true;
    }
}
