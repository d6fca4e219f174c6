/*
 * Dialog that shows a random four-digit code in a CaptchaView and asks the user to type it in.
 * Both the Done key and the submit button dismiss the dialog. On dismissal, onDismiss compares the
 * input with the code, completes the CompletionTask as a success or a failure, and records a
 * reason on failure. Callers read the outcome through getCompletionTask and getFailureReason.
 * While the dialog is shown, screenshots may be restricted, depending on a setting.
 */
package com.syverex.SmoreApp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.ThreadHelper;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.views.CaptchaView;

import java.util.Locale;

public class CaptchaFragment extends SmoreDialogFragment {
    protected String mText;
    private ThreadHelper.CompletionTask mTask = new ThreadHelper.CompletionTask();

    String mReason = "unknown";

    public static CaptchaFragment newInstance() {
        return new CaptchaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_captcha, container, false);

        setup(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the dialog has no window, neither the keyboard mode nor the screenshot restriction
        // is applied.
        Window window = getDialog().getWindow();
        if (window == null) return;

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        blockScreenshots();
    }

    protected void setup(View container) {
        final TextView editText = container.findViewById(R.id.dialog_captcha_input);
        final CaptchaView image = container.findViewById(R.id.dialog_captcha_picture);

        // Math.random() * 10000, rounded down, gives 0 to 9999, and %04d pads it, so 42 becomes
        // "0042". Locale.ENGLISH keeps the digits ASCII.
        mText = String.format(Locale.ENGLISH,"%04d", (int) Math.floor(Math.random() * 10000));
        image.setText(mText);

        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dismiss();
                return true;
            }
            return false;
        });

        container.findViewById(R.id.dialog_captcha_submit).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Lifted before the view check below, so the restriction ends even when there is no view.
        unBlockScreenshots();

        View view = getView();

        // With no view, the task is not completed and mReason keeps its current value.
        if (view == null) return;

        TextView editText = view.findViewById(R.id.dialog_captcha_input);
        String code = editText.getText().toString();

        // An exact string match with no trimming, so "42" does not match "0042".
        if (code.equals(mText))
            mTask.setCompleteSuccess();
        else {
            // For example, typing "1234" for the code "0042" records "failure: 1234 instead of
            // 0042", and empty input records "cancelled".
            mReason = code.isEmpty() ? "cancelled" : "failure: " + code + " instead of " + mText;
            mTask.setCompleteFailure();
        }
    }

    public ThreadHelper.CompletionTask getCompletionTask() {
        return mTask;
    }

    public String getFailureReason() {
        return mReason;
    }

//    Restrict screenshots and screen recording logic
    private void blockScreenshots (){
        // Uses the same setting check as unBlockScreenshots, so a restriction is only lifted when
        // it could have been applied.
        if ( Smore.getInstance().getSettings().areScreenshotsOnRewardedVideosRestricted() )
            Util.restrictScreenshots(requireActivity());
    }

    private void unBlockScreenshots(){
        if ( Smore.getInstance().getSettings().areScreenshotsOnRewardedVideosRestricted() )
            Util.unRestrictScreenshots(requireActivity());
    }
}
