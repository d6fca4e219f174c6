/*
 * Shows the signed-in user's identity in cards, with name and gender edited in panels that open
 * one at a time. Saving goes through ProfilePresenter.saveAccountUpdates. The public methods here
 * check the input and copy it into an Identity, sync the ad profile's gender, and switch the save
 * buttons between idle and saving. Every value is read from Smore's appUser identity. display()
 * repaints from it, and onResume asks the presenter to fetch it again. Gender is kept as a server
 * integer code and turned into labels or SmoreAdProfile.Gender here. The email and phone cards
 * leave through FlowStack and fetch the identity again on return.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.SmoreAdProfile
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.databinding.FragmentProfileBinding
import com.syverex.SmoreApp.enums.AccountUpdateType
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.presenter.ProfilePresenter

/**
 * Account screen: name, gender, email and phone. Name and gender are edited in place in their edit
 * cards and saved through ProfilePresenter; email and phone open their verification flows.
 */
class ProfileFragment : SmoreFragment() {

    @field:State
    var mPresenter: ProfilePresenter? = null

    private var _binding: FragmentProfileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentProfileBinding.inflate(inflater, container, false)
        _binding = binding

        title = getStringSafely(R.string.my_profile)

        // Opening one panel always closes the other first, so at most one edit panel is visible.
        binding.fragmentProfileName.setOnClickListener {
            showGenderEdit(false)
            showNameEdit(binding.fragmentProfileNameEdit.visibility != View.VISIBLE)
        }
        binding.fragmentProfileGender.setOnClickListener {
            showNameEdit(false)
            showGenderEdit(binding.fragmentProfileGenderEdit.visibility != View.VISIBLE)
        }
        // Both buttons call the same presenter method; only the AccountUpdateType differs.
        binding.accountActionSave1.setOnClickListener { mPresenter?.saveAccountUpdates(AccountUpdateType.NAME) }
        binding.accountActionSave2.setOnClickListener { mPresenter?.saveAccountUpdates(AccountUpdateType.GENDER) }
        // The three gender buttons are not in a RadioGroup, so checking one clears the others here.
        val genderButtons = listOf(
            binding.accountMaleGenderToggleButton,
            binding.accountFemaleGenderToggleButton,
            binding.accountNonBinaryGenderToggleButton
        )
        // Unchecking a button in code fires its listener with isChecked false, which does nothing,
        // so the clearing cannot loop.
        genderButtons.forEach { button ->
            button.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) genderButtons.filter { it !== button }.forEach { it.isChecked = false }
            }
        }
        binding.fragmentProfileEmail.setOnClickListener { onEmailClicked() }
        binding.fragmentProfilePhone.setOnClickListener { onPhoneClicked() }

        // The buttons and panels are set to idle first. display() may return early when there is
        // no identity, and they stay that way.
        resetSaveButtonText()
        showNameEdit(false)
        showGenderEdit(false)
        display()

        return binding.root
    }

    /**
     * onResume also runs on first show, so a fetch follows the display() done in onCreateView.
     */
    override fun onResume() {
        super.onResume()
        // Fetches the identity again; the presenter calls display() when it arrives.
        mPresenter?.updateData()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Null when there is no app user or it has no identity; every caller stops in that case.
     */
    private fun identity(): Identity? = Smore.getInstance().appUser?.identity

    /**
     * Fills every card from the current identity.
     */
    fun display() {
        val binding = _binding ?: return
        val identity = identity() ?: return

        val firstName = identity.firstName
        // Null and "" both count as no name, showing the prompt and hiding the check mark.
        val hasName = !firstName.isNullOrEmpty()
        binding.fragmentProfileDisplayName.text = if (hasName) firstName else "Add your name"
        binding.fragmentProfileNameCheck.visibility = if (hasName) View.VISIBLE else View.INVISIBLE
        // The field is reset to the stored name each time, so a refetch discards unsaved typing.
        binding.accountName.setText(firstName ?: "")

        val gender = identity.gender
        binding.fragmentProfileDisplayGender.text = genderLabel(gender) ?: getStringSafely(R.string.earn_points_enter_gender_title)
        // The check mark shows only for codes 1 to 3. For example, gender 0 shows the prompt and
        // hides the check.
        binding.fragmentProfileGenderCheck.visibility = if (genderLabel(gender) != null) View.VISIBLE else View.INVISIBLE
        // With gender null or 0, all three toggles end up unchecked.
        binding.accountMaleGenderToggleButton.isChecked = gender == GENDER_MALE
        binding.accountFemaleGenderToggleButton.isChecked = gender == GENDER_FEMALE
        binding.accountNonBinaryGenderToggleButton.isChecked = gender == GENDER_NON_BINARY

        // == true treats a null flag as unverified.
        binding.accountEmailLabel.text = if (identity.emailVerified == true) "Email (verified)" else "Email"
        binding.accountEmailValue.text = identity.email ?: "Add your email"
        binding.accountPhoneLabel.text = if (identity.phoneVerified == true) "Phone (verified)" else "Phone"
        binding.accountPhoneValue.text = identity.phone ?: "Add your phone number"
    }

    /**
     * Copies the edited name and gender into the identity; false (with the error shown) when the
     * input cannot be saved. An empty name is refused while its edit is open and otherwise left
     * out, so the identity keeps the name the server has.
     */
    fun updateIdentity(identity: Identity?): Boolean {
        // These two early returns give false without showing any error.
        val binding = _binding ?: return false
        if (identity == null) return false
        binding.accountFirstnameLayout.error = null
        binding.accountErrorGender.visibility = View.GONE

        val name = binding.accountName.text.toString().trim()
        // This runs whether or not the name panel is open, so the name in the field is checked on
        // a gender save too.
        if (!Util.checkName(name)) {
            binding.accountFirstnameLayout.error = getStringSafely(R.string.verify_error_invalid_name)
            return false
        }
        // Example: with the panel closed and the field cleared, the check passes and the name is
        // not copied.
        if (name.isEmpty() && binding.fragmentProfileNameEdit.visibility == View.VISIBLE) {
            binding.accountFirstnameLayout.error = getStringSafely(R.string.please_enter_name)
            return false
        }

        val gender = selectedGender()
        // With the panel closed and nothing checked, the check passes and the identity keeps its
        // gender.
        if (binding.fragmentProfileGenderEdit.visibility == View.VISIBLE && gender == null) {
            binding.accountErrorGender.text = getStringSafely(R.string.please_select_at_least_one_gender)
            binding.accountErrorGender.visibility = View.VISIBLE
            return false
        }

        // display() checks the toggle matching the stored gender, so a name save also writes back
        // that same gender.
        if (name.isNotEmpty()) identity.firstName = name
        if (gender != null) identity.gender = gender
        return true
    }

    /**
     * Keeps the local ad profile's gender (used for ad targeting) in line with the identity.
     */
    fun updateAdProfile(identity: Identity?) {
        val adProfile = Smore.getInstance().appUser?.adProfile ?: return
        // Null or unknown codes leave the ad profile unchanged.
        when (identity?.gender) {
            GENDER_MALE -> adProfile.setGender(SmoreAdProfile.Gender.male)
            GENDER_FEMALE -> adProfile.setGender(SmoreAdProfile.Gender.female)
            GENDER_NON_BINARY -> adProfile.setGender(SmoreAdProfile.Gender.nonBinary)
            else -> return
        }
    }

    /**
     * Swaps both save buttons for their spinning "saving" twins while a request runs.
     */
    fun setSaveButtonTextToSaving() {
        val binding = _binding ?: return
        val saving = "{fa-circle-o-notch spin} " + getStringSafely(R.string.feedback_saving_button_text)
        binding.accountActionSaveSending1.text = saving
        binding.accountActionSaveSending2.text = saving
        binding.accountActionSave1.visibility = View.GONE
        binding.accountActionSave2.visibility = View.GONE
        binding.accountActionSaveSending1.visibility = View.VISIBLE
        binding.accountActionSaveSending2.visibility = View.VISIBLE
    }

    /**
     * Reverses setSaveButtonTextToSaving. It also runs in onCreateView, so the screen starts idle.
     */
    fun resetSaveButtonText() {
        val binding = _binding ?: return
        binding.accountActionSave1.text = "Save"
        binding.accountActionSave2.text = "Save"
        binding.accountActionSave1.visibility = View.VISIBLE
        binding.accountActionSave2.visibility = View.VISIBLE
        binding.accountActionSaveSending1.visibility = View.GONE
        binding.accountActionSaveSending2.visibility = View.GONE
    }

    fun showNameEdit(show: Boolean) {
        val binding = _binding ?: return
        binding.fragmentProfileNameEdit.visibility = if (show) View.VISIBLE else View.GONE
        // The keyboard is hidden only when the panel closes, since the name field is inside it.
        if (!show) CommonTools.hideSoftKeyboard(binding.accountName)
    }

    fun showGenderEdit(show: Boolean) {
        val binding = _binding ?: return
        binding.fragmentProfileGenderEdit.visibility = if (show) View.VISIBLE else View.GONE
        // Hiding the error on close keeps an old message from showing when the panel opens again.
        if (!show) binding.accountErrorGender.visibility = View.GONE
    }

    private fun selectedGender(): Int? {
        val binding = _binding ?: return null
        return when {
            // Checked in the order male, female, non-binary. The shared listener normally leaves
            // only one button checked.
            binding.accountMaleGenderToggleButton.isChecked -> GENDER_MALE
            binding.accountFemaleGenderToggleButton.isChecked -> GENDER_FEMALE
            binding.accountNonBinaryGenderToggleButton.isChecked -> GENDER_NON_BINARY
            else -> null
        }
    }

    private fun genderLabel(gender: Int?): String? = when (gender) {
        GENDER_MALE -> "Male"
        GENDER_FEMALE -> "Female"
        GENDER_NON_BINARY -> "Non-binary"
        else -> null
    }

    /**
     * An unverified email goes through the email verification wizard; back on this screen the
     * identity is fetched again.
     */
    private fun onEmailClicked() {
        val identity = identity() ?: return
        // Tapping a verified email does nothing.
        if (identity.emailVerified == true) return
        FlowStack.goDown(VerifyEmailFragment.newInstance(SmoreWizardFinishListener {
            FlowStack.goUp()
            mPresenter?.updateData()
        }, true))
    }

    /**
     * No phone yet: the phone dialog adds one. An unverified phone goes through the phone
     * verification wizard.
     */
    private fun onPhoneClicked() {
        val identity = identity() ?: return
        // A null or empty phone opens the dialog with no complete-profile presenter to refresh.
        if (identity.phone.isNullOrEmpty()) {
            FlowStack.goTo(PhoneDialog.newInstance(null))
            return
        }
        // Tapping a verified phone does nothing.
        if (identity.phoneVerified == true) return
        FlowStack.goDown(VerifyPhoneFragment.newInstance(SmoreWizardFinishListener {
            FlowStack.goUp()
            mPresenter?.updateData()
        }, true))
    }

    companion object {
        /** Server gender values: 1 male, 2 female, 3 non-binary (0 or null: not set). */
        private const val GENDER_MALE = 1
        private const val GENDER_FEMALE = 2
        private const val GENDER_NON_BINARY = 3

        @JvmStatic
        fun newInstance(): ProfileFragment {
            val fragment = ProfileFragment()
            // The presenter gets the app user as it is when the screen is created.
            fragment.mPresenter = ProfilePresenter(Smore.getInstance().appUser, fragment)
            return fragment
        }
    }
}
