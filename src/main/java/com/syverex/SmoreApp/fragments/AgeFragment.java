/*
 * Onboarding step that asks for the user's birth year. newInstance attaches a presenter built from
 * the AppUser, and the view uses that presenter to prefill the field. On "keep going", processAge
 * validates the trimmed input, stores it on the presenter and moves on to the demo ad step. A tap
 * on the field's end icon opens an explanation dialog. The referral link opens the referral
 * screen, and its label can switch once a code has been entered.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltedex.flowstack.FlowStack;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.EditTextWatcher;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.presenter.OnBoardingPresenter;

public class AgeFragment extends OnBoardingFragment {
    private final String TAG = AgeFragment.class.getSimpleName();

    private TextInputEditText mAge;
    private TextInputLayout mAgeError;
    private IconButton mKeepGoingButton;
    

    /**
     * Use this factory rather than the constructor, because onCreateView reads mPresenter without
     * a null check.
     */
    public static AgeFragment newInstance (AppUser appUser) {
        AgeFragment f = new AgeFragment();
        f.mPresenter = new OnBoardingPresenter(appUser, f);

        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_age, container, false);

        // The points header is hidden when the settings provide no onboarding points.
        if (Smore.getInstance().getSettings().getOnboardingPoints() == null)
            view.findViewById(R.id.layout_onboardingstepheader_points).setVisibility(View.GONE);

        ((ImageView) view.findViewById(R.id.imageview_stepdot2)).setImageResource(R.drawable.ic_dot_selected);
        startNumberAnimation(view);

        Emoji.apply((TextView)view.findViewById(R.id.textview_birth_year_prompt), getStringSafely(R.string.your_birth_year_prompt), new int[]{R.drawable.ic_wrapped_gift});

        mAge = view.findViewById(R.id.edittext_age);
        mAgeError = view.findViewById(R.id.textinputlayout_age);
        mAge.addTextChangedListener(new EditTextWatcher(mAgeError));

        mAge.setText(mPresenter.getBirthYear());

        // On ACTION_UP, a touch whose raw x lies within the end drawable's width of the field's
        // right edge counts as a tap on the icon. For example, a right edge of 1000 and an icon 60
        // wide accept x of 940 or more. The field must have an end drawable, because its bounds
        // are read without a check.
        mAge.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getRawX() >= (mAge.getRight() - mAge.getCompoundDrawablesRelative()[2].getBounds().width())) {
                    FlowStack.goTo(
                            DialogAlertFragmentE.newInstance(
                                    "About Your Age",
                                    "We may share your age with our ad partners. Your age may influence the ads or content that you see on your lockscreen."
                            )
                    );
                    // Returning true consumes the icon tap. Any other touch returns false, so
                    // normal editing still works.
                    return true;
                }
            }
            return false;
        });

        mKeepGoingButton = view.findViewById(R.id.fragment_age_button_age);
        mKeepGoingButton.setOnClickListener(v -> processAge(mAge.getText().toString().trim()));

//        Referral button
        TextView referralCodeButton = view.findViewById(R.id.referral_code_button);
        if (((AppUser) mPresenter.getModel()).getReferralCode() != null && ((AppUser) mPresenter.getModel()).getReferralCode().length() > 0){
            updateReferralButton(true);
        }
        HtmlHelper.formatUnderline(referralCodeButton);
        referralCodeButton.setOnClickListener(v -> FlowStack.goTo(OnBoardingReferralFragment.newInstance((AppUser) mPresenter.getModel())));
        // The referral link is hidden entirely when referrals are disabled in the settings.
        if (!Smore.getInstance().getSettings().getReferralsEnabled()) referralCodeButton.setVisibility(View.GONE);

        return view;
    }

    /**
     * Public so other screens can switch the label. It does nothing until the fragment's view
     * exists.
     */
    public void updateReferralButton(boolean isReferralCodeEntered) {
        View view = getView();
        if (view == null)
            return;

        TextView referralCodeButton = view.findViewById(R.id.referral_code_button);
        String newText;

        if (isReferralCodeEntered) newText = getString(R.string.join_referral_code_entered);
        else newText = getString(R.string.join_have_a_referral_code);

        referralCodeButton.setText(newText);

        // The underline is applied again because setText has just replaced the text.
        HtmlHelper.formatUnderline(referralCodeButton);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard when the screen stops, so it does not stay open over the next screen.
        CommonTools.hideSoftKeyboard(mAge);
    }

    /**
     * The checks run in order: empty input first, then a parser result of -1 or a year that is too
     * old, then a year that is too young, with the app name inserted into that message. Only input
     * that passes all of them advances.
     */
    private void processAge (@NonNull String age) {
        // Parsing happens before the empty check, so the parser also receives empty strings.
        int birthYear = CommonTools.getFormattedBirthYear(age);

        // show error if they left the edittext empty
        if (age.isEmpty()) {
            CommonTools.showTextInputError(mAge, mAgeError, R.string.your_birth_year_is_required);
        } else if ( birthYear == -1 || CommonTools.isYearTooOld(birthYear) ) {
            CommonTools.showTextInputError(mAge, mAgeError, R.string.birth_year_is_invalid);
        } else if (CommonTools.isYearTooYoung(birthYear)) {
            CommonTools.showTextInputError(mAge, mAgeError, getStringSafely(R.string.birth_year_is_too_young, getStringSafely(R.string.app_name)));
        } else {
            // Stores the trimmed text as typed, not the parsed birthYear.
            mPresenter.setBirthYear(age);

            FirebaseEvents.sendEventOnboardingBirthYear();

            FlowStack.goTo(OnboardingDemoAdFragment.newInstance((AppUser) mPresenter.getModel()));
        }
    }

    public void startNumberAnimation() {
        startNumberAnimation(getView());
    }
}
