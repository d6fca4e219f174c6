/*
 * Collects a support request and hands it to SupportPresenter. The inquiry spinner shows the
 * activity and date fields only for missing points. submit checks the email, the inquiry type, the
 * message and the captcha in that order and stops at the first failure. It then builds a subject
 * and a body joined with <br> breaks, with a prefix when the form follows the feature check.
 * Missing points goes through sendSupportActivity and other types through sendSupport. newInstance
 * sets the presenter and both flags, and close leaves by going back or home.
 */
package com.syverex.SmoreApp.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.CustomSpinnerAdapter
import com.syverex.SmoreApp.databinding.FragmentSupportBinding
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.presenter.SupportPresenter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Contact-support form: reply email, type of inquiry, the message and a captcha. For missing points
 * the activity and its date are asked for too and sent as their own sections.
 */
class SupportFragment : SmoreFragment() {

    /**
     * Set only by newInstance; when it is null, submit validates the form but sends nothing.
     */
    @field:State
    var mPresenter: SupportPresenter? = null

    /** Opened after the feature check (the lock screen check) sent the user here. */
    @field:State
    var mIsAfterFeatureCheck = false

    /** Opened from the display-over-other-apps setup; the ticket is marked as overlay support. */
    @field:State
    var mOverlay = false

    /**
     * Non-null only between onCreateView and onDestroyView. Code that may run later, such as the
     * date callback, reads it through a null check.
     */
    private var _binding: FragmentSupportBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSupportBinding.inflate(inflater, container, false)
        _binding = binding

        title = getStringSafely(R.string.contact_support)
        binding.supportTitle.text = getStringSafely(R.string.contact_support)
        binding.supportDescription.text = getStringSafely(R.string.support_how_can_we_help)

        // Prefills the reply address when the identity has one; the field stays editable.
        val email = Smore.getInstance().userIdentity?.email
        if (!email.isNullOrEmpty()) binding.userEmailEditText.setText(email)

        // Position 0 is the adapter's "Type of inquiry" prompt; item i is at position i + 1.
        binding.spinnerTypeOfInquiry.adapter = CustomSpinnerAdapter(requireContext(), INQUIRY_TYPES)
        binding.spinnerTypeOfInquiry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Recomputed on every selection, so switching away from missing points hides the
                // activity and date fields again.
                showActivityFields(isMissingPoints())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                showActivityFields(false)
            }
        }
        showActivityFields(false)

        binding.editDateOfSupport.setOnClickListener { pickDate() }

        binding.submitButton.text = getStringSafely(R.string.feedback_submit_button_text)
        binding.submitButton.setOnClickListener { submit() }
        binding.cancelButton.setOnClickListener { close() }

        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun selectedInquiryType(): String? {
        val position = _binding?.spinnerTypeOfInquiry?.selectedItemPosition ?: return null
        // Position 0 maps to index -1, which getOrNull turns into null (nothing chosen); position
        // 3 gives "My account".
        return INQUIRY_TYPES.getOrNull(position - 1)
    }

    private fun isMissingPoints() = selectedInquiryType() == MISSING_POINTS

    private fun showActivityFields(show: Boolean) {
        val binding = _binding ?: return
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.layoutActivitySupport.visibility = visibility
        binding.layoutDate.visibility = visibility
    }

    private fun pickDate() {
        val calendar = Calendar.getInstance()
        DatePickerDialog(requireContext(), { _, year, month, day ->
            val picked = Calendar.getInstance()
            // DatePickerDialog reports a zero-based month, as Calendar.set expects, so it is
            // passed on unchanged.
            picked.set(year, month, day)
            // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device language.
            _binding?.editDateOfSupport?.text = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(picked.time)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun submit() {
        val binding = _binding ?: return
        // Old errors are cleared first so only the failure found on this attempt is shown.
        binding.userEmailTextInputLayout.error = null
        binding.supportTextInputLayout.error = null

        val email = binding.userEmailEditText.text?.toString()?.trim().orEmpty()
        val message = binding.supportEditText.text?.toString()?.trim().orEmpty()
        val inquiryType = selectedInquiryType()

        // Support has to be able to answer, so the email is required here.
        if (!CommonTools.isValidEmail(email)) {
            binding.userEmailTextInputLayout.error = getStringSafely(R.string.dialog_enter_valid_email)
            return
        }
        if (inquiryType == null) {
            CommonTools.getInstance().showErrorSnackBar("Please choose a type of inquiry")
            return
        }
        if (message.isEmpty()) {
            binding.supportTextInputLayout.error = "Please describe your problem"
            return
        }
        if (!binding.captcha.isValid) {
            CommonTools.getInstance().showErrorSnackBar("Please enter the code shown in the picture")
            // A wrong answer brings a new picture, so the next try has to match the fresh code.
            binding.captcha.randomize()
            return
        }

        // Filled from the support_email_subject format with the app name and a fixed version
        // label.
        val subject = getStringSafely(R.string.support_email_subject, getStringSafely(R.string.app_name), "2.1.32-donately")
        var body = "Email: $email<br>--<br>$message"
        // The marker goes before the email line, giving AFTER FEATURE CHECK<br>--<br>Email:
        // ...<br>--<br>message.
        if (mIsAfterFeatureCheck) body = "AFTER FEATURE CHECK<br>--<br>$body"

        val presenter = mPresenter ?: return
        if (inquiryType == MISSING_POINTS) {
            val activity = binding.activitySupportEditText.text?.toString()?.trim().orEmpty()
            val date = binding.editDateOfSupport.text?.toString()?.trim().orEmpty()
            // Here the category is its own argument and the activity and date form a separate
            // section; mOverlay is passed in both branches.
            presenter.sendSupportActivity(subject, body, "Activity: $activity<br>Date: $date", "Category: $inquiryType", mOverlay)
        } else {
            presenter.sendSupport(subject, "Category: $inquiryType<br>--<br>$body", mOverlay)
        }
    }

    /**
     * Leaves the form; called by the presenter once the ticket is queued.
     */
    fun close() {
        _binding?.let { CommonTools.hideSoftKeyboard(it.supportEditText) }
        // Without a MainActivity host the keyboard is hidden but the screen is not left.
        val mainActivity = mainActivity ?: return
        // Goes back when there is history below this screen; otherwise selectAndGoToHome(false)
        // runs.
        if (mainActivity.history.canGoBack()) {
            FlowStack.goBack()
        } else {
            mainActivity.selectAndGoToHome(false)
        }
    }

    companion object {
        private const val MISSING_POINTS = "Missing points"

        private val INQUIRY_TYPES = listOf(
            MISSING_POINTS,
            "Redeeming a reward",
            "My account",
            "Lock screen",
            "Other"
        )

        /**
         * JvmOverloads also gives Java callers newInstance(isAfterFeatureCheck), with overlay
         * false.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(isAfterFeatureCheck: Boolean, overlay: Boolean = false): SupportFragment {
            val fragment = SupportFragment()
            fragment.mPresenter = SupportPresenter(null, fragment)
            fragment.mIsAfterFeatureCheck = isAfterFeatureCheck
            fragment.mOverlay = overlay
            return fragment
        }
    }
}
