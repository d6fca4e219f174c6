package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.FragmentFeedbackBinding
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.presenter.FeedbackPresenter

/**
 * Feedback form: an optional reply email, the message and a captcha; FeedbackPresenter sends it.
 */
class FeedbackFragment : SmoreFragment() {

    @field:State
    var mPresenter: FeedbackPresenter? = null

    /**
     * Run once when the screen is left, after sending or on cancel. Not saved state (a lambda),
     * so a re-created screen has none.
     */
    private var mOnClose: (() -> Unit)? = null

    private var _binding: FragmentFeedbackBinding? = null

    /** The message field; the presenter hides the keyboard with it. */
    val editText: EditText?
        get() = _binding?.editText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentFeedbackBinding.inflate(inflater, container, false)
        _binding = binding

        title = getStringSafely(R.string.feedback)
        binding.feedbackTitle.text = getStringSafely(R.string.feedback)
        binding.feedbackTextview.text = getStringSafely(R.string.feedback_your_feedback)

        // The reply address starts as the account's email, if there is one.
        val email = Smore.getInstance().userIdentity?.email
        if (!email.isNullOrEmpty()) binding.userEmailEditText.setText(email)

        binding.button.text = getStringSafely(R.string.feedback_submit_button_text)
        binding.button.setOnClickListener { submit() }
        binding.feedbackCancel.setOnClickListener { close() }

        return binding.root
    }

    override fun onDestroyView() {
        // The binding is dropped before super, so nothing reaches the old views after this.
        _binding = null
        super.onDestroyView()
    }

    private fun submit() {
        val binding = _binding ?: return
        // Old errors are cleared first so only the current problem shows.
        binding.textInputLayoutError.error = null
        binding.userEmailTextInputLayout.error = null

        // Trimmed, so a message of only spaces counts as empty: "  " becomes "".
        val message = binding.editText.text?.toString()?.trim().orEmpty()
        val email = binding.userEmailEditText.text?.toString()?.trim().orEmpty()

        if (message.isEmpty()) {
            binding.textInputLayoutError.error = "Please enter your feedback"
            return
        }
        // The email is optional, but when given it must be valid so a reply can reach it.
        if (email.isNotEmpty() && !CommonTools.isValidEmail(email)) {
            binding.userEmailTextInputLayout.error = getStringSafely(R.string.dialog_enter_valid_email)
            return
        }
        // The captcha is checked last, after the cheaper field checks.
        if (!binding.captcha.isValid) {
            CommonTools.getInstance().showErrorSnackBar("Please enter the code shown in the picture")
            // A fresh code is drawn after every wrong answer, so the same guess cannot be tried
            // twice.
            binding.captcha.randomize()
            return
        }

        // A blank email goes as null, meaning no reply address.
        mPresenter?.sendFeedback(email.ifEmpty { null }, message)
    }

    /**
     * Shows that the feedback is being sent and blocks a second submit.
     */
    fun updateButtonText() {
        val button = _binding?.button ?: return
        // Stays disabled so a second tap cannot send twice; the screen closes through onFinish.
        button.isEnabled = false
        // The braced prefix draws a spinning icon before the label.
        button.text = "{fa-circle-o-notch spin} " + getStringSafely(R.string.feedback_saving_button_text)
    }

    /**
     * Called by the presenter when sending is over, whatever the result.
     */
    fun onFinish() {
        close()
    }

    private fun close() {
        // The keyboard is hidden before leaving, otherwise it stays open over the next screen.
        _binding?.let { CommonTools.hideSoftKeyboard(it.editText) }
        // Cleared before it runs, so the callback fires at most once even if close is reached
        // twice.
        val onClose = mOnClose
        mOnClose = null
        onClose?.invoke()

        val mainActivity = mainActivity ?: return
        // With nothing to go back to, home is selected rather than leaving the stack empty.
        if (mainActivity.history.canGoBack()) {
            FlowStack.goBack()
        } else {
            mainActivity.selectAndGoToHome(false)
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(onClose: (() -> Unit)? = null): FeedbackFragment {
            val fragment = FeedbackFragment()
            // This presenter is built without an app user.
            fragment.mPresenter = FeedbackPresenter(null, fragment)
            fragment.mOnClose = onClose
            return fragment
        }
    }
}
