/*
 * Shows an alert with an optional title, body, OK and cancel buttons and a list of checkboxes, and
 * is the base for the C, D and E variants; C and D reuse setup with their own layouts. Fields are
 * filled by newInstance, addCheckBox and setOkCallback before the view is built, and setup reads
 * them once to decide what is shown. Each button with an action pops the flow stack and then runs
 * that action.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.helpers.Helper;

import java.util.ArrayList;

public class DialogAlertFragmentB extends SmoreDialogFragment {

    protected String mTitleText;
    protected String mBodyText;
    protected String mOkButtonText;
    protected String mCancelButtonText;

    /**
     * Labels for the checkboxes, kept in insertion order; read only when setup runs, so later
     * additions never appear.
     */
    private final ArrayList<String> checkboxes = new ArrayList<>();

    protected Runnable mOkButtonAction;

    protected Runnable mCancelButtonAction;

    public static DialogAlertFragmentB newInstance(String titleText,
     String bodyText,
     String okButtonText,
     String cancelButtonText,
     Runnable okButtonAction,
     Runnable cancelButtonAction) {
        DialogAlertFragmentB f = new DialogAlertFragmentB();
        f.mTitleText = titleText;
        f.mBodyText = bodyText;
        f.mOkButtonText = okButtonText;
        f.mCancelButtonText = cancelButtonText;
        f.mOkButtonAction = okButtonAction;
        f.mCancelButtonAction = cancelButtonAction;

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.dialog_alert_b, container, false);
        setup(v);
        return v;
    }

    /**
     * Expects a layout with the title, body, ok and cancel ids; the continue button is optional,
     * and the extra scroll view is needed only when checkboxes were added.
     */
    protected void setup(View v) {
        TextView titleTextView = (TextView)v.findViewById(R.id.dialog_alert_b_title);
        TextView bodyTextView = (TextView)v.findViewById(R.id.dialog_alert_b_body);
        String input = getString(R.string.rate_dialog1_body, getString(R.string.app_name));
        bodyTextView.setText(input);
        Button cancelButton = (Button)v.findViewById(R.id.cancel_button);
        Button okButton = (Button)v.findViewById(R.id.ok_button);

        Button continueButton = (Button) v.findViewById(R.id.dialog_continue_button);
        // A title rejected by Helper.isNullOrEmpty hides the title view instead of leaving an
        // empty line.
        if (!Helper.isNullOrEmpty(mTitleText)) {
            titleTextView.setText(mTitleText);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        if (!Helper.isNullOrEmpty(mBodyText)) {
            bodyTextView.setText(mBodyText);
        } else {
            bodyTextView.setVisibility(View.GONE);
        }
        // The button text controls visibility: with null or empty text the button is hidden
        // whatever the action, and with text but a null action the button is shown with no
        // listener set here.
        if (mOkButtonText != null && !mOkButtonText.isEmpty()) {
            okButton.setText(mOkButtonText);
            if (mOkButtonAction != null) {
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FlowStack.goBack();
                        mOkButtonAction.run();
                    }
                });
            }
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
        if (mCancelButtonText != null && !mCancelButtonText.isEmpty()) {
            cancelButton.setText(mCancelButtonText);
            if (mCancelButtonAction != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FlowStack.goBack();
                        mCancelButtonAction.run();
                    }
                });
            }
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        // findViewById gives null when the inflated layout has no continue button, so only layouts
        // that include one get its go-back listener.
        if (continueButton != null) {
            continueButton.setOnClickListener(v1 -> FlowStack.goBack());
        }

        // Each label becomes a CheckBox appended to the scroll view's first child in list order;
        // after addCheckBox("a") then addCheckBox("b"), "b" sits after "a".
        if (!checkboxes.isEmpty()) {
            ScrollView scrollView = (ScrollView) v.findViewById(R.id.dialog_alert_extra);
            scrollView.setVisibility(View.VISIBLE);
            LinearLayout container = (LinearLayout) scrollView.getChildAt(0);
            for (String text : checkboxes) {
                TextView check = new CheckBox(getContext());
                check.setText(text);
                container.addView(check);
            }
        }
    }

    /**
     * Must be called before the view is created, since setup reads the list only once.
     */
    public void addCheckBox(String text) {
        checkboxes.add(text);
    }

    /**
     * Looks up the checkbox by its position in the container, so index 0 is the first addCheckBox
     * label when the container starts with no other children; call only after the view exists.
     */
    public boolean isChecked(int index) {
        ScrollView scrollView = (ScrollView) getView().findViewById(R.id.dialog_alert_extra);
        scrollView.setVisibility(View.VISIBLE);
        LinearLayout container = (LinearLayout) scrollView.getChildAt(0);

        return ((CheckBox)container.getChildAt(index)).isChecked();
    }

    public void setOkCallback(Runnable callback) {
        mOkButtonAction = callback;
    }
}
