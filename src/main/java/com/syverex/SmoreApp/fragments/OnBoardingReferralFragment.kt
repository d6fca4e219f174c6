/*
 * Shows a frameless dialog where the user enters a referral code, prefilled from the presenter's
 * AppUser model. Typing turns the save button on or off, and clearing the field clears the model's
 * code. On save, the code is checked off the main thread. A valid result is stored through the
 * presenter, a dialog for the returned user opens through FlowStack, and the fragment closes. A
 * failure that is not a server-down case shows an inline error instead. Closing steps back in the
 * flow stack and tells the AgeFragment below whether a code is now set, or goes home when there is
 * no history.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.NetworkTools
import com.syverex.SmoreApp.presenter.OnBoardingPresenter
import com.skydoves.sandwich.ApiResponse

class OnBoardingReferralFragment : SmoreDialogFragment() {
    /**
     * Set only by newInstance. The text watcher, the save handler and close all dereference it
     * with !!, so it must be present before the user types or saves.
     */
    @State
    var mPresenter: OnBoardingPresenter? = null
    private var mView: View? = null
    var mOnboardingReferralTextInputEditText: TextInputEditText? = null
    var mOnboardingReferralTextInputError: TextInputLayout? = null

    private var saveReferralCodeButton: Button? = null
    private var clearReferralCodeButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_onboarding_referral, container, false)

        // Captured so the click lambdas and the anonymous TextWatcher refer to the fragment
        // explicitly.
        val fragment = this


        val closeImageView = mView!!.findViewById<View>(R.id.onboarding_referral_cancel)
        closeImageView.setOnClickListener{

            close()

        }


        mOnboardingReferralTextInputEditText = mView!!.findViewById<View>(R.id.fragment_onboarding_referral_edit) as TextInputEditText
        mOnboardingReferralTextInputError = mView!!.findViewById<View>(R.id.fragment_onboarding_referral_edit_textinput) as TextInputLayout




        // Prefill happens only for a non-empty code, and the cursor moves to the end. For example,
        // "AB12" puts the selection at 4. It runs before the watcher is attached, so it does not
        // fire onTextChanged.
        if (mPresenter != null && mPresenter!!.getModel() != null) {
            val referralCode = (mPresenter!!.model as AppUser).referralCode
            if (referralCode != null && referralCode.isNotEmpty()) {
                mOnboardingReferralTextInputEditText!!.setText(referralCode)
                mOnboardingReferralTextInputEditText!!.setSelection(mOnboardingReferralTextInputEditText!!.text!!.length)
            }
        }

        // Repeats the prefill with a nullable cast. When the first block already ran, it writes
        // the same text again.
        if (mPresenter != null) {
            val mAppUser = mPresenter!!.model as AppUser?
            if (mAppUser != null) {
                val userReferralCode = mAppUser.referralCode
                if (userReferralCode != null && userReferralCode.isNotEmpty()) {
                    mOnboardingReferralTextInputEditText?.setText(userReferralCode)
                    mOnboardingReferralTextInputEditText?.setSelection(mOnboardingReferralTextInputEditText!!.text!!.length)
                }
            }
        }

        mOnboardingReferralTextInputEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            // A non-empty field enables save at full opacity. An empty field dims save to 0.5,
            // disables it, and clears the model's referral code through the presenter.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                // If the user has cleared the text, reset the model's referral code
                if (charSequence.toString().length == 0) {
                    mPresenter!!.clearReferralCode()

                    saveReferralCodeButton!!.isEnabled = false
                    saveReferralCodeButton!!.alpha = 0.5f
                } else {
                    saveReferralCodeButton!!.isEnabled = true
                    saveReferralCodeButton!!.alpha = 1f
                }

            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        // Save always starts disabled and dimmed. Because the prefill ran before the watcher
        // existed, a prefilled code stays unsaveable until the text is edited.
        saveReferralCodeButton = mView!!.findViewById<Button>(R.id.onboarding_referral_save_button)
        saveReferralCodeButton!!.alpha = 0.5f
        saveReferralCodeButton!!.isEnabled = false
        saveReferralCodeButton!!.setOnClickListener {

            // The text is read on the main thread at click time, before the background block
            // starts.
            val code = fragment.mOnboardingReferralTextInputEditText!!.text.toString()
            ApiModulator.runAsync {

                // The validity check runs inside runAsync, and every UI update is posted back with
                // runMain.
                val response = ApiModulator.checkReferralCodeValidity(code)

                if (response is ApiResponse.Success) {
                    ApiModulator.runMain {

                        val appUser = response.data

                        // Only a non-null user is saved and shown. On any Success the fragment
                        // closes, even without a user.
                        if (appUser != null) {
                            fragment.mPresenter!!.saveReferralCode(appUser)

                            FlowStack.goTo(com.syverex.SmoreApp.fragments.UsedCodeDialog.newInstance(appUser))
                        }
                        fragment.close()
                    }
                }
                if (response is ApiResponse.Failure) {
                    ApiModulator.runMain{

                        // If NetworkTools reports the server as down, the invalid-code error is
                        // skipped.
                        if (NetworkTools.getInstance().checkServerDown(ApiModulator.asRestError(response))) return@runMain

                        CommonTools.showTextInputError(
                            fragment.mOnboardingReferralTextInputEditText!!, fragment.mOnboardingReferralTextInputError!!,
                            R.string.referral_code_invalid
                        )
                    }
                }

            }
        }

        CommonTools.showSoftKeyboard(mOnboardingReferralTextInputEditText)
        return mView as View
    }

    fun close() {

        // Returns silently when the fragment has no MainActivity.
        val mainActivity = mainActivity ?: return

        if (mainActivity.history.canGoBack()) {
            // Going back first makes getCurrentFragment return the screen below. If that is not an
            // AgeFragment, or the model is missing, the exception is caught and only logged.
            FlowStack.goBack()

            try {
                val referralCode = (mPresenter!!.model as AppUser).referralCode
                val referralCodeIsSet = referralCode != null && referralCode.isNotEmpty()
                (FlowStack.getCurrentFragment() as AgeFragment).updateReferralButton(referralCodeIsSet)
            } catch (e: Exception) {
                Log.e(TAG, "ERROR", e)
            }


        } else {
            // With no history to return to, the user is sent home instead.
            mainActivity.selectAndGoToHome(false)
        }
    }

    companion object {
        private const val TAG = "OBReferralFrag"

        @JvmStatic
        fun newInstance(appuser: AppUser?): OnBoardingReferralFragment {
            val fragment = OnBoardingReferralFragment()
            // Wraps the given user, which may be null, in a new presenter with a null second
            // argument.
            fragment.mPresenter = OnBoardingPresenter(appuser,null)
            return fragment
        }
    }
}
