/*
 * Same alert as DialogAlertFragmentB shown with the dialog_alert_d layout, plus an extra
 * two-argument factory for a message-only dialog.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syverex.SmoreApp.R;

public class DialogAlertFragmentD extends DialogAlertFragmentB {

    public static DialogAlertFragmentD newInstance(String titleText,
                                                   String bodyText,
                                                   String okButtonText,
                                                   String cancelButtonText,
                                                   Runnable okButtonAction,
                                                   Runnable cancelButtonAction) {
        DialogAlertFragmentD f = new DialogAlertFragmentD();
        f.mTitleText = titleText;
        f.mBodyText = bodyText;
        f.mOkButtonText = okButtonText;
        f.mCancelButtonText = cancelButtonText;
        f.mOkButtonAction = okButtonAction;
        f.mCancelButtonAction = cancelButtonAction;

        return f;
    }

    /**
     * Passes null for both button texts and both actions, so setup hides the OK and cancel
     * buttons; if the layout has a continue button, it is the only button left and it pops the
     * flow stack. For example, newInstance("Saved", "Done") shows only a title and a body.
     */
    public static DialogAlertFragmentD newInstance(String titleText,
                                                   String bodyText) {
        return newInstance(titleText, bodyText, null, null, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.dialog_alert_d, container, false);
        setup(v);
        return v;
    }
}
