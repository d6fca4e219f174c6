/*
 * A dialog for reporting an ad. On creation it touches the shared ad report and, when a
 * first-screen activity is registered, screenshots that activity's ad view. The view builds one
 * radio button per configured reason plus a final tagged "other" choice that reveals a free-text
 * field. Radio clicks and text edits both lead to updateUi, which decides whether the report
 * button is enabled. Reporting sends either the typed message or the selected reason, logs an
 * analytics event and dismisses, and every dismissal ends in a call to the ad report's cancel.
 */
package com.syverex.SmoreApp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.Util;

import timber.log.Timber;

public class ReportAdFragment extends DialogFragment implements View.OnClickListener {

    public static ReportAdFragment newInstance() {
        return new ReportAdFragment();
    }

    private View reportAdTextField;
    private EditText reportAdUserMessage;
    private EditText userEmailEditText;
    private TextInputLayout userEmailTextInputLayout;
    private RadioGroup reportAdGroup;
    private Button reportAdButton;
    private ScrollView scrollView;

    private boolean otherSelected = false;

    private final static String OTHER_TAG = "other_report_reason";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        // setStyle has to run here in onCreate, before the dialog is built, or the frameless
        // min-width theme does not apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        Smore.getInstance().getAdReport().getReportString();


        // The screenshot is only attempted when a first-screen activity is registered; its
        // completion callback only logs.
        if (Smore.getInstance().getFirstScreenActivity() != null) {
            FrameLayout frameLayout = Smore.getInstance().getFirstScreenActivity().getAdView();
            Smore.getInstance().getAdReport().captureScreenshot(
                    frameLayout, () -> Timber.d("report screenshot taken"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clearing these two flags lets the dialog window take focus and raise the soft keyboard
        // for its text fields; the window exists by onStart, so this cannot move earlier.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Lets the report dialog appear over the lock screen.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_ad, container, false);

        reportAdTextField = view.findViewById(R.id.report_ad_error);
        reportAdUserMessage = view.findViewById(R.id.report_ad_user_message);
        userEmailTextInputLayout = view.findViewById(R.id.user_email_text_input_layout);
        userEmailEditText = view.findViewById(R.id.user_email_edit_text);
        scrollView = view.findViewById(R.id.scrollview);

        reportAdButton = view.findViewById(R.id.report_ad_button);
        reportAdButton.setOnClickListener(view1 -> reportAction());
        view.findViewById(R.id.cancel_report_ad_button).setOnClickListener(view1 -> cancelAction());
        reportAdGroup = view.findViewById(R.id.report_ad_group);

        // The email field is hidden when an identity email exists; getUserEmail reads the identity
        // email before the typed one in any case.
        userEmailTextInputLayout.setVisibility(Util.hasIdentityEmail() ? View.GONE : View.VISIBLE);

        generateReasons();

        userEmailEditText.addTextChangedListener(textChangedListener);
        reportAdUserMessage.addTextChangedListener(textChangedListener);

        // Sets the initial button state; with an empty typed email the button starts disabled and
        // the email error is shown.
        updateUi();

        return view;

    }

    private void cancelAction() {
        Timber.d("cancelAction");
        this.dismiss();
    }

    /**
     * Example: reason "Spam" with an empty message sends "Spam"; "other" with message "too loud"
     * sends "too loud". The analytics event always gets both the reason text and the message.
     */
    private void reportAction() {
        Timber.d("reportAction");
        String message = reportAdUserMessage.getText().toString().trim();
        String justReportString = currentlySelectedReason();
        String email = getUserEmail();


        if (message.isEmpty()) {
            Smore.getInstance().getAdReport().sendReport(justReportString, email);
        } else {
            Smore.getInstance().getAdReport().sendReport(message, email);
        }
        FirebaseEvents.sendReportAdEvent(justReportString, message);
        this.dismiss();
    }

    /**
     * Returns the text of the first checked child, or null when none is checked; every child is
     * cast to RadioButton, so the group must hold only radio buttons.
     */
    private String currentlySelectedReason() {
        String justReportString = null;
        for (int i = 0; i < reportAdGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) reportAdGroup.getChildAt(i);

            if (radioButton.isChecked()) {
                justReportString = radioButton.getText().toString();
                break;
            }
        }
        return justReportString;
    }

    /**
     * The first configured reason starts checked; with an empty reasons array nothing starts
     * checked and only the "other" button exists.
     */
    private void generateReasons() {
        String[] reasons = Smore.getInstance().getSettings().getReportAdReasons();

        for (int i = 0; i < reasons.length; i++) {
            RadioButton radioButton = generateRadioAndAddIt(reportAdGroup, reasons[i]);
            if (i == 0) {
                radioButton.setChecked(true);
            }
        }
        RadioButton radioButton = generateRadioAndAddIt(reportAdGroup, Smore.getInstance().getString(R.string.report_ad_other));
        // onClick spots the "other" button by this tag rather than by its localized text.
        radioButton.setTag(OTHER_TAG);
    }

    private RadioButton generateRadioAndAddIt(RadioGroup radioGroup, String messageText) {
        RadioButton radioButton = new RadioButton(radioGroup.getContext());
        radioButton.setText(messageText);
        radioGroup.addView(radioButton);
        // Each radio routes its clicks to this fragment's onClick, which tracks whether "other" is
        // chosen.
        radioButton.setOnClickListener(this);

        return radioButton;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null && view.getTag().equals(OTHER_TAG)) {
            otherSelected = true;
            reportAdTextField.setVisibility(View.VISIBLE);

        } else {
            otherSelected = false;
            reportAdTextField.setVisibility(View.GONE);
            // Clearing the message makes reportAction fall back to the selected reason text.
            reportAdUserMessage.setText("");
        }
        // Scrolls so the report button stays in view after the message field appears or
        // disappears.
        scrollView.scrollTo(0, reportAdButton.getBottom());

        updateUi();
    }

    private void updateUi() {
        boolean validEmail = CommonTools.isValidEmail(getUserEmail());
        boolean reportButtonEnabled;
        // Example: with "other" chosen, message "a" has length 1 and disables the button, while
        // "ab" enables it if the email is valid; the length is not trimmed, so two spaces also
        // count.
        if ((otherSelected && reportAdUserMessage.getText().toString().length() < 2) || !validEmail) {
            reportButtonEnabled = false;
        } else {
            reportButtonEnabled = true;
        }

        reportAdButton.setEnabled(reportButtonEnabled);
        // Half alpha is the only visual cue for the disabled state.
        reportAdButton.setAlpha(reportButtonEnabled ? 1f : 0.5f);

        if (!validEmail) {
            userEmailTextInputLayout.setError(getString(R.string.dialog_enter_valid_email));
        } else {
            userEmailTextInputLayout.setError(null);
        }
    }

    /**
     * Uses the identity email when it is non-empty, otherwise the untrimmed text typed into the
     * email field.
     */
    private String getUserEmail() {
        Identity identity = Smore.getInstance().getUserIdentity();
        String email = identity != null ? identity.getEmail() : null;
        return TextUtils.isEmpty(email) ? userEmailEditText.getText().toString() : email;
    }

    /**
     * Shared by the email and message fields; only afterTextChanged acts, re-running the button
     * and error checks on each edit.
     */
    private final TextWatcher textChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //do nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //do nothing
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateUi();
        }
    };

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for the cancel button, after a report, and for any other dismissal.
        super.onDismiss(dialog);
        Smore.getInstance().getAdReport().cancel();
    }

}
