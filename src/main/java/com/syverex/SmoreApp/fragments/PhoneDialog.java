package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.databinding.DialogPhoneBinding;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.CompleteProfilePresenter;
import com.syverex.SmoreApp.presenter.PhonePresenter;

/**
 * Dialog asking for the user's phone number; PhonePresenter saves it and texts a login link to it.
 */
public class PhoneDialog extends SmoreDialogFragment {
    @State
    PhonePresenter mPresenter;

    /**
     * Null outside onCreateView to onDestroyView; every method checks it first.
     */
    private DialogPhoneBinding mBinding;

    /**
     * @param presenter the complete-profile screen to refresh afterwards, or null when opened from
     *                  elsewhere
     */
    public static PhoneDialog newInstance(@Nullable CompleteProfilePresenter presenter) {
        PhoneDialog dialog = new PhoneDialog();
        // presenter may be null and is passed on as is.
        dialog.mPresenter = new PhonePresenter(dialog, presenter);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DialogPhoneBinding.inflate(inflater, container, false);

        mBinding.dialogPhoneClose.getRoot().setOnClickListener(v -> dismiss());

        mBinding.dialogPhoneText.setText("Enter your phone number. We will text you a link to confirm it.");

        // The subtitle names the points for adding a phone, and is hidden when there are none.
        int incentive = CompleteProfilePresenter.phoneIncentive();
        if (incentive > 0) {
            mBinding.dialogPhoneSubtitle.setText("Add your phone number and earn " + incentive + " points");
            mBinding.dialogPhoneSubtitle.setVisibility(View.VISIBLE);
        } else {
            mBinding.dialogPhoneSubtitle.setVisibility(View.GONE);
        }

        EditText phoneEdit = mBinding.dialogPhoneInputLayout.getEditText();
        // The field is prefilled with the phone on file and left empty when there is none.
        String knownPhone = Smore.getInstance().getUserIdentity() != null ? Smore.getInstance().getUserIdentity().getPhone() : null;
        if (phoneEdit != null && knownPhone != null) phoneEdit.setText(knownPhone);

        // Starts with the plain label and the button enabled.
        makeSpin(false);
        mBinding.dialogPhoneSubmitButton.setOnClickListener(v -> submit());

        return mBinding.getRoot();
    }

    private void submit() {
        // The dialog's view is already gone.
        if (mBinding == null) return;
        EditText phoneEdit = mBinding.dialogPhoneInputLayout.getEditText();
        // A missing EditText is treated as empty input.
        String input = phoneEdit == null ? "" : phoneEdit.getText().toString().trim();
        // The previous error is cleared so it does not linger after a corrected entry.
        mBinding.dialogPhoneInputLayout.setError(null);

        // Normalized to +<digits>; anything that is not a phone number is refused here.
        String phone = Util.sanitizePhoneNumber(input);
        if (phone == null) {
            mBinding.dialogPhoneInputLayout.setError(getString(R.string.mdn_error_invalid_phone_number));
            return;
        }
        mPresenter.processPhoneNumber(phone);
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    /**
     * Shows or hides the spinner on the submit button while the number is being saved.
     */
    public void makeSpin(boolean shouldShow) {
        if (mBinding == null) return;
        // For true, the text is "{fa-circle-o-notch spin}" followed by the label; for false, just
        // the label.
        String text = shouldShow ? "{fa-circle-o-notch spin}" : "";
        text += Smore.getInstance().getString(R.string.feedback_submit_button_text);
        mBinding.dialogPhoneSubmitButton.setText(text);
        // Disabled while spinning so the number is not submitted twice.
        mBinding.dialogPhoneSubmitButton.setEnabled(!shouldShow);
    }

    /**
     * Shows the server's error (e.g. a number already in use) under the input field.
     */
    public void showError(RestError error) {
        if (mBinding == null) return;
        mBinding.dialogPhoneInputLayout.setError(ApiError.returnErrorString(error));
    }
}
