/*
 * Handles login by phone number or email on the onboarding flow. The login button's click handler
 * checks the trimmed input. Empty input gives an error, a sanitizable phone number is sent as type
 * 2, and text containing "@" is sent as is with 1. Anything else gets an invalid-number error.
 * makeSpin, called with the presenter's loading state, disables the button while loading. It keeps
 * the button disabled until five seconds after the last click. The terms text and login button
 * hide while the soft keyboard is shown.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltedex.flowstack.State;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.EditTextWatcher;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.ThreadHelper;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.presenter.OnBoardingPresenter;
import com.syverex.SmoreApp.views.KeyboardSensitiveConstraintLayout;

public class LoginWithCodeFragment extends OnBoardingFragment implements
        KeyboardSensitiveConstraintLayout.OnKeyboardShowHideListener {
    private TextInputEditText mPhoneOrEmail;
    private TextView mAgreeTermsText;

    @State
    OnBoardingPresenter mPresenter;

    private Button mLoginButton;
    private TextInputLayout mPhoneNumberError;
    /**
     * This holds the time of the latest click and is reset on every tap. makeSpin measures its
     * five-second lock from this time.
     */
    private long mButtonClickTime;

    /**
     * This is created once per view in onCreateView and reused by each makeSpin that needs to
     * re-enable the button.
     */
    private Runnable mEnableButtonRunnable;

    @Nullable
    private String mPrefilledPhoneOrEmail;

    public static LoginWithCodeFragment newInstance() {
        return newInstance(null);
    }

    /**
     * A null phoneOrEmail leaves the field empty. A non-null value is copied into the field only
     * when the view is created.
     */
    public static LoginWithCodeFragment newInstance(@Nullable String phoneOrEmail) {
        LoginWithCodeFragment ref = new LoginWithCodeFragment();
        ref.mPresenter = new OnBoardingPresenter(new AppUser(), ref);
        ref.mPrefilledPhoneOrEmail = phoneOrEmail;
        return ref;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_with_code, container, false);

        int[] emojis = new int[]{ R.drawable.ic_telephone_receiver, R.drawable.ic_envelop };
        Emoji.apply((TextView) view.findViewById(R.id.textview_loginwithcodenumberprompt), R.string.enter_phone_or_email, emojis);

        KeyboardSensitiveConstraintLayout layout = view.findViewById(R.id.login_keyboard_relative_layout);
        layout.setKeyboardListener(this);

        mPhoneOrEmail = view.findViewById(R.id.edittext_codeloginphonenumber);
        mPhoneNumberError = view.findViewById(R.id.textiputlayout_codeloginerror);
        // The watcher is given the error layout, so typing can clear an error set by
        // showTextInputError.
        mPhoneOrEmail.addTextChangedListener(new EditTextWatcher(mPhoneNumberError));

        mAgreeTermsText = view.findViewById(R.id.agree_terms_text);

        HtmlHelper.addLink(view, R.id.agree_terms_text, getString(R.string.terms_of_services_link), Smore.getInstance().getSettings().getTermsAndConditionsUrl());
        HtmlHelper.addLink(view, R.id.agree_terms_text, getString(R.string.privacy_policy_link), Smore.getInstance().getSettings().getPrivacyPolicyUrl());

        if (mPrefilledPhoneOrEmail != null) {
            mPhoneOrEmail.setText(mPrefilledPhoneOrEmail);
        }

        mLoginButton = view.findViewById(R.id.button_loginwithcode);
        mLoginButton.setOnClickListener(view1 -> {
            mButtonClickTime = System.currentTimeMillis();
            // The text is trimmed first, so input made only of spaces counts as empty.
            String editTextText = mPhoneOrEmail.getText().toString().trim();
            String phone = Util.sanitizePhoneNumber(editTextText);
            // The empty check comes first. The email check only runs when sanitizePhoneNumber
            // rejected the text. An address is recognised solely by containing "@"; it is not
            // checked further.
            if (editTextText.isEmpty()) {
                CommonTools.showTextInputError(mPhoneOrEmail, mPhoneNumberError,
                        getStringSafely(R.string.phone_number_is_required, getStringSafely(R.string.app_name)));
            }
            else if (phone == null) {
                // Could this be an email?
                if (editTextText.contains("@")) {
                    mPresenter.login(editTextText, 1);
                }
                else {
                    CommonTools.showTextInputError(mPhoneOrEmail, mPhoneNumberError,
                        R.string.mdn_error_invalid_phone_number);
                }
            }
            else {
                // Sends the sanitized number; type 2 marks it as a phone login.
                mPresenter.login(phone, 2);
                // The keyboard is hidden only on the phone path. The email path leaves it open.
                CommonTools.hideSoftKeyboard(mPhoneOrEmail);
            }
        });

        // The button null check lets a delayed run that fires after the view is gone do nothing.
        mEnableButtonRunnable = () -> {
            if (mLoginButton != null) {
                mLoginButton.setEnabled(true);
            }
        };

        // This runs last, after the button and runnable are in place. If it leads back into
        // makeSpin, both are ready.
        mPresenter.checkAnonymousAutoLogin();

        return view;
    }

    @Override
    public void onGoBack() {
        super.onGoBack();
        // The keyboard is hidden after the base handling, so leaving the screen does not leave it
        // open.
        CommonTools.hideSoftKeyboard(mPhoneOrEmail);
    }

    /**
     * Shows or clears the loading state of the login button
     */
    @Override
    public void makeSpin(boolean spinning) {
        if (spinning) {
            if (mLoginButton != null) {
                mLoginButton.setEnabled(false);
                mLoginButton.setText(R.string.loading_ellipsis);
            }
        } else {
            if (mLoginButton != null) {
                mLoginButton.setText(R.string.log_in);
                // The delay is only scheduled if spinning actually disabled the button. Example: a
                // click at t=1000 ms and loading ending at t=3200 ms gives 5000 + 1000 − 3200 =
                // 2800 ms. The button is then re-enabled at t=6000, five seconds after the click.
                if (!mLoginButton.isEnabled()) {
                    // Keep the button disabled until 5s after the click
                    ThreadHelper.runOnMainThread(5000 + mButtonClickTime - System.currentTimeMillis(),
                            mEnableButtonRunnable);
                }
            }
        }
    }

    @Override
    public void onKeyboardShowHide(boolean shown) {
        // Both views rely on onCreateView having set them, since the keyboard listener is
        // registered there.
        mAgreeTermsText.setVisibility(shown ? View.GONE : View.VISIBLE);
        mLoginButton.setVisibility(shown ? View.GONE : View.VISIBLE);
    }
}
