/*
 * Shows a title and body from the dialog_alert_e layout without calling setup, so inherited
 * buttons, actions and checkboxes have no effect here.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.R;

public class DialogAlertFragmentE extends DialogAlertFragmentB {


    public static DialogAlertFragmentE newInstance(String titleText,
                                                   String bodyText) {
        DialogAlertFragmentE f = new DialogAlertFragmentE();
        f.mTitleText = titleText;
        f.mBodyText = bodyText;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.dialog_alert_e, container, false);

        // Reuses B's title and body ids, so the dialog_alert_e layout must define both.
        TextView titleTextView = v.findViewById(R.id.dialog_alert_b_title);
        titleTextView.setText(mTitleText);
        TextView bodyTextView = v.findViewById(R.id.dialog_alert_b_body);
        bodyTextView.setText(mBodyText);
        // The close button dismisses the dialog directly, while a tap on the root view pops the
        // flow stack instead, so the dialog can close through either path.
        v.findViewById(R.id.close_button).setOnClickListener(vv -> {
            dismiss();
        });

        v.setOnClickListener(l -> {
            FlowStack.goBack();
        });

        return v;
    }

}
