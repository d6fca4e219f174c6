/*
 * Builds a frameless dialog of three gender toggles, preselects the one matching the stored
 * identity's gender code, and on submit maps the checked toggle to a SmoreAdProfile.Gender and
 * passes it to the presenter made in newInstance. The presenter is kept as @State, while the
 * binding lives only as long as the view.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.SmoreAdProfile
import com.syverex.SmoreApp.databinding.FragmentGenderBinding
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.presenter.CompleteProfilePresenter
import com.syverex.SmoreApp.presenter.GenderPresenter

/**
 * Dialog asking for the user's gender; GenderPresenter saves it and closes the dialog.
 */
class GenderFragment : SmoreDialogFragment() {
    @State
    var mPresenter: GenderPresenter? = null

    private var binding: FragmentGenderBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the frameless style and
        // this theme to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGenderBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.fragmentGenderClose.root.setOnClickListener { dismiss() }

        // The gender already on the profile is preselected.
        when (Smore.getInstance().userIdentity?.gender) {
            // The codes follow the same 1/2/3 scheme as ProfileFragment's constants; any other
            // value, including null, leaves every toggle unchecked.
            1 -> binding.genderDialogMaleToggle.isChecked = true
            2 -> binding.genderDialogFemaleToggle.isChecked = true
            3 -> binding.genderDialogNonBinaryToggle.isChecked = true
        }

        binding.genderDialogSubmitButton.setText(R.string.feedback_submit_button_text)
        binding.genderDialogSubmitButton.setOnClickListener {
            // If more than one toggle is checked, the order male, female, non-binary decides which
            // value is sent.
            val gender = when {
                binding.genderDialogMaleToggle.isChecked -> SmoreAdProfile.Gender.male
                binding.genderDialogFemaleToggle.isChecked -> SmoreAdProfile.Gender.female
                binding.genderDialogNonBinaryToggle.isChecked -> SmoreAdProfile.Gender.nonBinary
                else -> null
            }
            if (gender == null) {
                CommonTools.getInstance().showErrorSnackBar(getString(R.string.please_select_at_least_one_gender))
            } else {
                // Disabled before the call, so repeated taps cannot start a second update.
                binding.genderDialogSubmitButton.isEnabled = false
                mPresenter?.updateGender(gender)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding frees the views, while the fragment and its presenter live on.
        binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(completeProfilePresenter: CompleteProfilePresenter?): GenderFragment {
            val fragment = GenderFragment()
            // The complete-profile presenter is passed along unchanged and may be null.
            fragment.mPresenter = GenderPresenter(Smore.getInstance().appUser, fragment, completeProfilePresenter)
            return fragment
        }
    }
}
