package com.syverex.SmoreApp.fragments;

import androidx.fragment.app.FragmentActivity;

import com.eltedex.flowstack.FlowDialogFragment;
import com.syverex.SmoreApp.MainActivity;

/**
 * Base of the app's dialogs, the dialog twin of SmoreFragment. The flow contract (uid, title,
 * onGoBack, isDialog=true, single show/dismiss) comes from FlowDialogFragment.
 */
public class SmoreDialogFragment extends FlowDialogFragment {

    public SmoreDialogFragment() {
        super();
    }

    /**
     * The hosting MainActivity, or null when the dialog is not attached to one.
     */
    public MainActivity getMainActivity() {
        FragmentActivity activity = getActivity();
        // The instanceof check also covers a null activity when detached and hosts that are not a
        // MainActivity.
        return activity instanceof MainActivity ? (MainActivity) activity : null;
    }
}
