/*
 * Same alert as DialogAlertFragmentB, but setup fills the dialog_alert_c layout; the factory
 * copies its arguments into the inherited fields exactly as B's factory does.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syverex.SmoreApp.R;

public class DialogAlertFragmentC extends DialogAlertFragmentB {

    /**
     * Declared here so that it returns a C, because the static factory on B always constructs a B;
     * null or empty button texts hide the matching buttons.
     */
    public static DialogAlertFragmentC newInstance(String titleText,
                                                   String bodyText,
                                                   String okButtonText,
                                                   String cancelButtonText,
                                                   Runnable okButtonAction,
                                                   Runnable cancelButtonAction) {
        DialogAlertFragmentC f = new DialogAlertFragmentC();
        f.mTitleText = titleText;
        f.mBodyText = bodyText;
        f.mOkButtonText = okButtonText;
        f.mCancelButtonText = cancelButtonText;
        f.mOkButtonAction = okButtonAction;
        f.mCancelButtonAction = cancelButtonAction;

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.dialog_alert_c, container, false);
        setup(v);
        return v;
    }
}
