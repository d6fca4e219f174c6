/*
 * Shows a configurable alert dialog with an optional title, HTML-capable text, a checkbox and
 * OK/cancel buttons, and routes the user's choice to Runnables supplied by the caller. Callers
 * build it with newInstance, adjust labels, checkbox and callbacks with the setters, then show it;
 * the setters only take effect if called before onCreateView reads the fields. A tap on a button
 * that has a callback sets mClickedButton, pops the flow stack and runs that callback, while any
 * other dismissal runs one callback from onDismiss instead.
 */
package com.syverex.SmoreApp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltedex.flowstack.FlowDialogFragment;
import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.helpers.HtmlHelper;

public class DialogAlertFragmentA extends FlowDialogFragment {

    private String mTitle;
    private String mText, mOkText, mCancelText, checkBoxText;
    private int mTextGravity;
    /**
     * True once the OK or cancel button with a callback has been tapped; onDismiss reads it so the
     * callback is not run a second time.
     */
    private boolean mClickedButton;
    private Runnable mOnOk, mOnCancel;

    public static DialogAlertFragmentA newInstance(String title, String text, int gravity, Runnable onOkRunnable, Runnable onCancelRunnable) {
        DialogAlertFragmentA f = new DialogAlertFragmentA();
        f.mTitle = title;
        f.mText = text;
        f.mTextGravity = gravity;
        f.mOnOk = onOkRunnable;
        f.mOnCancel = onCancelRunnable;

        return f;
    }

    public void setOkText(String okText) {
        mOkText = okText;
    }

    public void setCancelText(String cancelText) {
        mCancelText = cancelText;
    }

    public void setCheckBox(String text) {
        checkBoxText = text;
    }

    public void setOkCallback(Runnable callback) {
        mOnOk = callback;
    }

    public void setCancelCallback(Runnable callback) {
        mOnCancel = callback;
    }

    /**
     * Returns false until the view exists, and after that reflects the checkbox even when
     * setCheckBox was never called.
     */
    public boolean isChecked() {
        View v = getView();
        if (v == null) {
            return false;
        }

        return ((CheckBox)v.findViewById(R.id.dialog_alert_checkbox)).isChecked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.dialog_alert_a, container, false);

        TextView textview = (TextView)v.findViewById(R.id.dialog_alert_text);
        // Null and empty text are treated alike and hide the text view.
        if (mText != null && !mText.isEmpty()) {
            // mText can contain HTML
            HtmlHelper.apply(textview, mText);
            HtmlHelper.makeClickableLinks(v, R.id.dialog_alert_text);
            // The gravity sets both how the text aligns inside the view and, when the parent is a
            // LinearLayout, where the view itself sits; other parents keep their layout params
            // unchanged.
            textview.setGravity(mTextGravity);

            ViewGroup.LayoutParams params = textview.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams)params).gravity = mTextGravity;
                textview.setLayoutParams(params);
            }
        } else {
            textview.setVisibility(View.GONE);
        }

        if (checkBoxText != null) {
            CheckBox checkBox = (CheckBox)v.findViewById(R.id.dialog_alert_checkbox);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setText(checkBoxText);
        }

        if (mTitle != null) {
            TextView titleView = (TextView)v.findViewById(R.id.dialog_alert_title);
            titleView.setText(mTitle);
            titleView.setGravity(mTextGravity);

            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams)params).gravity = mTextGravity;
                titleView.setLayoutParams(params);
            }
        } else {
            v.findViewById(R.id.dialog_alert_title).setVisibility(View.GONE);
        }

        v.findViewById(R.id.dialog_alert_cancel).setOnClickListener(b -> FlowStack.goBack());

        if (mOkText != null) {
            ((TextView)v.findViewById(R.id.dialog_alert_ok)).setText(mOkText);
        }

        if (mCancelText != null) {
            ((TextView)v.findViewById(R.id.dialog_alert_cancel)).setText(mCancelText);
        }

        // A null OK callback hides the OK button, so a dialog built with only a cancel Runnable
        // shows a single button.
        if (mOnOk != null)
            v.findViewById(R.id.dialog_alert_ok).setOnClickListener(b -> {
                // The flag is set before goBack so that onDismiss, if the pop dismisses this
                // dialog, sees the tap and skips its fallback.
                mClickedButton = true;
                FlowStack.goBack();
                mOnOk.run();
            });
        else
            v.findViewById(R.id.dialog_alert_ok).setVisibility(View.GONE);

        if (mOnCancel != null)
            v.findViewById(R.id.dialog_alert_cancel).setOnClickListener(b -> {
                mClickedButton = true;
                FlowStack.goBack();
                mOnCancel.run();
            });
        else
            v.findViewById(R.id.dialog_alert_cancel).setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // For a dismissal that did not come from a button, the cancel callback wins when present;
        // with only mOnOk set, mOnOk runs even though the user never pressed OK, and with neither
        // set nothing runs.
        if (!mClickedButton && mOnCancel != null)
            mOnCancel.run();
        else if (!mClickedButton && mOnOk != null)
            mOnOk.run();
    }
}
