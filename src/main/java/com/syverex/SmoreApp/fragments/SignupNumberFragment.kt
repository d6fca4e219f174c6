package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.databinding.FragmentSignupNumberBinding
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.EditTextWatcher
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.presenter.OnBoardingPresenter

/**
 * Onboarding step where the new user enters a phone number: the presenter joins with it and sends
 * a login link to it. Skipping joins without a number; trouble goes to the login screen.
 */
class SignupNumberFragment : OnBoardingFragment() {
    /**
     * Cleared in onDestroyView; makeSpin and other late callbacks must expect null here.
     */
    private var binding: FragmentSignupNumberBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSignupNumberBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.edittextPhonenumber.addTextChangedListener(EditTextWatcher(binding.textinputlayoutPhonenumber))
        // makeSpin swaps this text for the loading text and back, so both places use the same
        // string.
        binding.buttonSignupnumber.setText(R.string.next_button)
        binding.buttonSignupnumber.setOnClickListener {
            // Trimmed, so a field of only spaces counts as blank.
            val text = binding.edittextPhonenumber.text.toString().trim()
            // A blank field reports "required" and not "invalid".
            if (text.isEmpty()) {
                CommonTools.showTextInputError(binding.edittextPhonenumber, binding.textinputlayoutPhonenumber,
                    getStringSafely(R.string.phone_number_is_required, getStringSafely(R.string.app_name)))
            } else if (Util.sanitizePhoneNumber(text) == null) {
                // A null from sanitizePhoneNumber marks the number as unusable.
                CommonTools.showTextInputError(binding.edittextPhonenumber, binding.textinputlayoutPhonenumber,
                    R.string.mdn_error_invalid_phone_number)
            } else {
                CommonTools.hideSoftKeyboard(binding.edittextPhonenumber)
                // The trimmed text as typed is sent; the sanitized form is only used as a check
                // here.
                mPresenter.join(text)
            }
        }
        // Skipping still joins, just without a phone number.
        binding.fragmentSignupNumberSkip.setOnClickListener { mPresenter.join(null) }
        binding.fragmentSignupNumberTrouble.setOnClickListener { mPresenter.switchToLogin() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The button is disabled while a request runs, so it cannot be sent twice. */
    override fun makeSpin(should_spin: Boolean) {
        // No binding after onDestroyView, so a late spin change is ignored.
        val button = binding?.buttonSignupnumber ?: return
        button.isEnabled = !should_spin
        button.setText(if (should_spin) R.string.loading_ellipsis else R.string.next_button)
    }

    /** The number already belongs to an account: the user may log in with it instead. */
    fun presentDuplicatePhoneDialog(errorMsg: String, phoneNumber: String?) {
        // Confirming opens the code login with this number filled in; cancelling only closes the
        // dialog.
        FlowStack.goTo(
            DialogAlertFragmentC.newInstance(
                errorMsg,
                null,
                getStringSafely(R.string.log_in),
                getStringSafely(R.string.Cancel),
                { FlowStack.goTo(LoginWithCodeFragment.newInstance(phoneNumber)) },
                {}
            )
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(appUser: AppUser): SignupNumberFragment {
            val fragment = SignupNumberFragment()
            // mPresenter belongs to OnBoardingFragment; the presenter gets both the user and this
            // fragment.
            fragment.mPresenter = OnBoardingPresenter(appUser, fragment)
            return fragment
        }
    }
}
