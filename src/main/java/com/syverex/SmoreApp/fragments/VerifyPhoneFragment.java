/*
 * Runs the phone-number entry step of a wizard, with a PhoneVerification presenter holding the
 * step's state. The fragment draws whatever state the presenter reports in updateView and sends
 * the typed number back through onMdnPhoneEntrySubmit. The profileVerification flag picks between
 * two sets of views and colours inside one layout. Every exit path (cancel, taskCompleted, onStop)
 * hides the soft keyboard.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback;
import com.syverex.SmoreApp.presenter.PhoneVerification;

public class VerifyPhoneFragment extends SmoreWizard {
    private static final String TAG = "VerifyPhoneFragment";
    /**
     * Presenter shared with the support fragment that MDN_FAILURE opens; updateView reads its
     * current state, last shown state, error and stored phone number.
     */
    @State
    PhoneVerification mPhoneVerification;
    private View mView;
    private View exitButtonView;
    private EditText phoneEdit;
    /**
     * When true, the "_white" exit button and phone field are used and the profile background and
     * text colours are applied; when false, the default views are used.
     */
    private boolean profileVerification;

    public static VerifyPhoneFragment newInstance(SmoreWizardFinishListener finishListener, boolean profileVerification){
        // Builds the presenter from the app's current user, so each call starts a new
        // verification.
        PhoneVerification phoneVerification =
                new PhoneVerification(Smore.getInstance().getAppUser());

        return VerifyPhoneFragment.newInstance(finishListener, phoneVerification, profileVerification);
    }

    public static VerifyPhoneFragment newInstance(SmoreWizardFinishListener finishListener) {
        // Default entry point, using the non-profile look.
        return newInstance(finishListener, false);
    }

    private static VerifyPhoneFragment newInstance(SmoreWizardFinishListener finishListener, PhoneVerification phoneVerification, boolean profileVerification) {
        VerifyPhoneFragment fragment = new VerifyPhoneFragment();
        fragment.mPhoneVerification = phoneVerification;
        // Links the presenter to this fragment before any view exists; updateView's null check on
        // mView covers calls that arrive before onCreateView.
        phoneVerification.setCurrentView(fragment);
        fragment.mCustomAnimation = new SmoreAnimation();
        fragment.mFinishListener = finishListener;
        fragment.profileVerification = profileVerification;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_verify_phone, container, false);

        // Keeps the keyboard hidden when the screen opens and resizes the window instead of
        // covering content when the keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        exitButtonView = mView.findViewById(profileVerification ? R.id.mdn_cancel_action_white: R.id.mdn_cancel_action);
        exitButtonView.setVisibility(View.VISIBLE);
        exitButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        phoneEdit = mView.findViewById(profileVerification ? R.id.mdn_phone_entry_edit_white : R.id.mdn_phone_entry_edit);
        phoneEdit.setVisibility(View.VISIBLE);

        mView.findViewById(R.id.mdn_phone_entry_submit_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier error and swaps the submit button for the sending indicator
                // before the number, trimmed of surrounding spaces, goes to the presenter.
                clearError();
                updatePhoneEntrySubmitButton(true);
                mPhoneVerification.onMdnPhoneEntrySubmit(phoneEdit.getText().toString().trim(), new GenericSuccessErrorCallback() {
                    @Override
                    public void success() {
                        mView.findViewById(R.id.mdn_phone_entry_submit_action).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.mdn_phone_entry_submit_action_sending).setVisibility(View.GONE);
                    }

                    @Override
                    public void failure() {
                        mView.findViewById(R.id.mdn_phone_entry_submit_action).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.mdn_phone_entry_submit_action_sending).setVisibility(View.GONE);
                    }
                });
            }
        });
        
        final EditText phoneEntryEditText = mView.findViewById(R.id.mdn_phone_entry_edit);
        phoneEntryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                phoneEntryEditText.getText().toString();
            }
        });

        // Must run after mView and phoneEdit are set, because the MDN_PHONE_ENTRY branch writes to
        // phoneEdit.
        updateView();

        if (profileVerification) {
            View coordinatorLayout = mView.findViewById(R.id.mdn_coordinator_layout);
            coordinatorLayout.setBackgroundColor(getResources().getColor(R.color.primary_color_background));

            TextView textView = mView.findViewById(R.id.mdn_phone_entry_text);
            textView.setTextColor(Smore.getInstance().getResources().getColor(R.color.default_color_verify));
        }

        return mView;
    }

    private void hideAllLayouts() {
        mView.findViewById(R.id.mdn_phone_entry_layout).setVisibility(View.GONE);
    }

    public void updateView() {
        PhoneVerification.MdnState currentState = mPhoneVerification.getCurrentState();
        PhoneVerification.MdnState lastShownState = mPhoneVerification.getLastShownState();

        DILog.d(TAG, "Last Shown State: " + (lastShownState == null ? "null" : lastShownState.toString()));
        DILog.d(TAG, "Current State: " + (currentState == null ? "null" : currentState.toString()));

        // Nothing to draw if the presenter has no state yet or the view has not been inflated.
        if (currentState == null || mView == null) {
            return;
        }

        switch (currentState) {
            case MDN_PHONE_ENTRY: {
                hideAllLayouts();
                mView.findViewById(R.id.mdn_phone_entry_layout).setVisibility(View.VISIBLE);
                TextView phoneEntryText = mView.findViewById(R.id.mdn_phone_entry_text);
                phoneEntryText.setText(Smore.getInstance().getResources().getString(R.string.phone_number_verification_text));

                // prefill the user's known number if nothing has been typed yet
                String deviceMdn = mPhoneVerification.getUserPhoneNumber();
                // Prefilling only an empty field means a redraw never overwrites what the user has
                // typed; a null stored number leaves the field empty.
                if (phoneEdit.getText().toString().trim().isEmpty()) {
                    if (deviceMdn != null) {
                        phoneEdit.setText(deviceMdn);
                    }
                }
                // Each redraw of the entry screen starts with the submit button, not the sending
                // indicator.
                updatePhoneEntrySubmitButton(false);
                ApiError currentError = mPhoneVerification.getCurrentError();
                // NO_ERROR counts the same as no error, so the error line stays hidden.
                if (currentError!=null && currentError!=ApiError.NO_ERROR) {
                    showTextInputError(ApiError.returnErrorString(currentError));
                }
                break;
            }
            case MDN_FAILURE: {
                // If the presenter reports the task as done, the wizard finishes and the early
                // return skips recording MDN_FAILURE as last shown; otherwise the support fragment
                // is pushed with the same presenter.
                if (mPhoneVerification.isTaskCompleted()) {
                    taskCompleted();
                    return;
                } else {
                    FlowStack.goTo(VerifyPhoneContactSupportFragment.newInstance(mPhoneVerification));
                }
                break;
            }
            default:
                break;
        }

        mPhoneVerification.setLastShownState(currentState);
    }

    private void showTextInputError(int stringId) {
        showTextInputError(getString(stringId));
    }

    /**
     * Clears first, then moves focus to the phone field so the user can correct the number right
     * under the message.
     */
    private void showTextInputError(String msg) {
        clearError();

        phoneEdit.requestFocus();
        TextView errorText = mView.findViewById(R.id.error_text);
        errorText.setText(msg);
        errorText.setVisibility(View.VISIBLE);
    }

    private void clearError() {
        TextView errorText = mView.findViewById(R.id.error_text);
        errorText.setText("");
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not jump
        // when an error appears.
        errorText.setVisibility(View.INVISIBLE);
    }

    @Override
    void cancel() {
        // The wizard's own cancel runs first; the keyboard is hidden afterwards.
        super.cancel();
        hideSoftKeyboard();
    }

    @Override
    void taskCompleted() {
        super.taskCompleted();
        hideSoftKeyboard();
    }

    private void hideSoftKeyboard() {
        EditText editText = mView.findViewById(R.id.mdn_phone_entry_edit);
        CommonTools.hideSoftKeyboard(editText);
    }

    @Override
    public void onStop() {
        // Hides the keyboard before the fragment stops, so it does not stay open over the next
        // screen.
        hideSoftKeyboard();
        super.onStop();
    }

    /**
     * A true argument hides the submit button and shows the sending indicator; false does the
     * reverse, so exactly one of the two is visible.
     */
    private void updatePhoneEntrySubmitButton(boolean show) {
        if (show) {
            mView.findViewById(R.id.mdn_phone_entry_submit_action).setVisibility(View.GONE);
            mView.findViewById(R.id.mdn_phone_entry_submit_action_sending).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.mdn_phone_entry_submit_action).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.mdn_phone_entry_submit_action_sending).setVisibility(View.GONE);
        }
    }
}
