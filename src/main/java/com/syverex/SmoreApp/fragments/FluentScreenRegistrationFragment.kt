package com.syverex.SmoreApp.fragments

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.util.PatternsCompat
import com.eltedex.flowstack.FlowFragment
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.FluentOfferActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.FluentRegistrationScreenBinding
import com.syverex.SmoreApp.fragments.dialogs.ValnevioDatePicker
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.SecurityHelper
import java.net.URLEncoder
import java.util.Calendar

const val FLUENT_INFO = "fluent_info"

open class FluentScreenRegistrationFragment : FlowFragment() {
    lateinit var errorDrawable: Drawable

    private var selectedGender: Char? = null
    private var selectedDay: Int = 0
    private var selectedMonth: Int = 0
    private var selectedYear: Int = 0
    private var selectedState: String? = null

    /**
     * VIEW BINDING
     */
    lateinit var _layoutBinding: FluentRegistrationScreenBinding
    val layoutBinding get() = _layoutBinding
    //region Lifecycle Methods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FluentRegistrationScreenBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The drawable needs explicit bounds because setCompoundDrawables draws nothing for a
        // drawable with empty bounds.
        errorDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_error)!!
        errorDrawable.setBounds(0, 0, errorDrawable.intrinsicWidth, errorDrawable.intrinsicHeight)

        prepareDateOfBirth()
        prepareGenderSpinner()
        prepareStateSpinner()

        layoutBinding.continueBtn.setOnClickListener {
            if (performChecks()) {
                val capturedInformation = collectInformation()

                // The collected information is stored encrypted under FLUENT_INFO before
                // navigation begins, so it is in the cache by the time the next screen starts.
                SecurityHelper.encryptAndSaveInCache(Smore.getInstance(), capturedInformation, FLUENT_INFO)

                openFluent()
            } else {
                CommonTools.getInstance().showErrorSnackBar(getString(R.string.error_fluent_registration))
            }
        }
    }
    //endregion

    //region Helpers
    // Runs every field check (so each field shows its error state) and returns whether all passed
    private fun performChecks(): Boolean {
        // Every check is evaluated before the results are combined, so all invalid fields show
        // their error icon at once instead of stopping at the first failure.
        val checkGender = checkGender(selectedGender)
        val checkBirthDate = checkBirthDate(selectedYear, selectedMonth, selectedDay)
        // The state is checked against the unmodified resource array, so the inserted placeholder
        // title never counts as a valid state.
        val checkState = checkState(selectedState, requireContext().resources.getStringArray(R.array.us_states).toList())
        val checkEmail = checkEmail(layoutBinding.editEmailAddress.text.toString())
        val checkName = checkName(layoutBinding.editFirstName.text.toString())
        val checkLastName = checkLastName(layoutBinding.editLastName.text.toString())
        val checkPhone = checkPhone(getPhoneNumbersOnly(layoutBinding.editPhone.text.toString()))
        val checkAddress = checkAddress(layoutBinding.editAddress1.text.toString())
        val checkCity = checkCity(layoutBinding.editCity.text.toString())
        val checkZipCode = checkZipCode(layoutBinding.editZipCode.text.toString())

        return (checkGender && checkBirthDate && checkState && checkEmail && checkName && checkLastName && checkPhone && checkAddress && checkCity && checkZipCode)
    }

    /**
     * This method checks whether a gender was selected. If none was selected (the "Select gender"
     * placeholder of the spinner), it is an error.
     */
    private fun checkGender(selectedGender: Char?): Boolean {
        return if (selectedGender != null) {
            // selectedView is the spinner's current item view, which exists once the adapter has
            // been set in onViewCreated.
            val selectedView = layoutBinding.genderSpinner.selectedView as TextView
            setTextViewErrorImage(selectedView, null)
            true
        } else {
            val selectedView = layoutBinding.genderSpinner.selectedView as TextView
            setTextViewErrorImage(selectedView, errorDrawable)
            false
        }
    }

    /**
     * This method checks the date provided and returns true if the date configuration is valid else
     * return false. The day and the month among other things must not be zero, and the year as well.
     */
    fun checkBirthDate(selectedYear: Int, selectedMonth: Int, selectedDay: Int): Boolean {
        // The day is only bounded by 1..366 and is not checked against the month. The year may go
        // up to the current year, while the picker itself offers years only up to twenty years
        // back.
        return if (selectedYear in 1920..Calendar.getInstance().get(Calendar.YEAR)
            && ((selectedMonth in 1..12)
                    && (selectedDay in 1..366))
        ) {
            setTextViewErrorImage(layoutBinding.editDateOfBirth, null)
            true
        } else {
            setTextViewErrorImage(layoutBinding.editDateOfBirth, errorDrawable)
            false
        }
    }

    /**
     * This method checks the state and returns true or false depending if state is valid or not.
     */
    fun checkState(selectedState: String?, states: List<String>): Boolean {
        return if (!selectedState.isNullOrBlank() && states.contains(selectedState)) {
            val selectedView = layoutBinding.stateSpinner.selectedView as TextView
            setTextViewErrorImage(selectedView, null)
            true
        } else {
            val selectedView = layoutBinding.stateSpinner.selectedView as TextView
            setTextViewErrorImage(selectedView, errorDrawable)
            false
        }
    }

    /**
     * This method checks the provided email. It uses the compat PatternCompat Android class to
     * validate the email address and also must not contain the "+" sign.
     */
    fun checkEmail(text: String): Boolean {
        // An address containing "+" is rejected even when the pattern accepts it. bakeString turns
        // spaces into "+" in the query string.
        return if (!text.isBlank() && PatternsCompat.EMAIL_ADDRESS.matcher(text).matches() && !text.contains("+")) {
            setTextViewErrorImage(layoutBinding.editEmailAddress, null)
            true
        } else {
            setTextViewErrorImage(layoutBinding.editEmailAddress, errorDrawable)
            false
        }
    }

    /**
     * This method checks the provided name for errors and returns a boolean value.
     */
    fun checkName(text: String): Boolean {
        return if (text.isNotBlank()) {
            setTextViewErrorImage(layoutBinding.editFirstName, null)
            true
        } else {
            setTextViewErrorImage(layoutBinding.editFirstName, errorDrawable)
            false
        }
    }

    /**
     * This method checks the provided last name for errors and returns a boolean value.
     */
    fun checkLastName(text: String): Boolean {
        return if (text.isNotBlank()) {
            setTextViewErrorImage(layoutBinding.editLastName, null)
            true
        } else {
            setTextViewErrorImage(layoutBinding.editLastName, errorDrawable)
            false
        }
    }

    /**
     * This method checks the format and for errors of the provided phone number.
     */
    fun checkPhone(phoneNumber: String): Boolean {
        return if (phoneNumber.isNotBlank() && phoneNumber.all { char -> char.isDigit() } && phoneNumber.length == 10) {
            setTextViewErrorImage(layoutBinding.editPhone, null)
            true
        } else {
            setTextViewErrorImage(layoutBinding.editPhone, errorDrawable)
            false
        }
    }

    /**
     * This method checks and returns a boolean if the address is fine or has any error.
     */
    fun checkAddress(address: String): Boolean {
        return if (address.isNotBlank()) {
            setTextViewErrorImage(layoutBinding.editAddress1, null)
            true
        } else {
            setTextViewErrorImage(layoutBinding.editAddress1, errorDrawable)
            false
        }
    }

    /**
     * This method checks the city and returns a boolean value that indicates if there is any error or not.
     */
    fun checkCity(city: String): Boolean {
        return if (city.isNotBlank()) {
            setTextViewErrorImage(layoutBinding.editCity, null)
            true
        } else {
            setTextViewErrorImage(layoutBinding.editCity, errorDrawable)
            false
        }
    }

    /**
     * This method checks the zip code format and returns a boolean value. If it is of a poor format
     * then it returns false else, true.
     */
    fun checkZipCode(zipCode: String): Boolean {
        return if (zipCode.isNotBlank() && zipCode.all { char -> char.isDigit() } && zipCode.length == 5) {
            setTextViewErrorImage(layoutBinding.editZipCode, null)
            true
        } else {
            setTextViewErrorImage(layoutBinding.editZipCode, errorDrawable)
            false
        }
    }

    /**
     * This method collects all inputs, cleans them and returns a String of the collected inputs
     * concatenated as query parameters.
     */
    private fun collectInformation(): String {
        val email = bakeString(layoutBinding.editEmailAddress.text.toString())
        val firstname = bakeString(layoutBinding.editFirstName.text.toString())
        val lastName = bakeString(layoutBinding.editLastName.text.toString())
        val gender = selectedGender
        val dobMonth: Int = selectedMonth
        val dobDay: Int = selectedDay
        val dobYear: Int = selectedYear
        // The phone substrings rely on performChecks having already required exactly 10 digits;
        // for "(555) 123-4567" the digits "5551234567" split into "555", "123" and "4567". Called
        // with fewer digits, substring throws.
        val phoneCode = getPhoneNumbersOnly(layoutBinding.editPhone.text.toString()).substring(0, 3)
        val phonePrefix = getPhoneNumbersOnly(layoutBinding.editPhone.text.toString()).substring(3, 6)
        val phoneSuffix = getPhoneNumbersOnly(layoutBinding.editPhone.text.toString()).substring(6, 10)
        val address1 = bakeString(layoutBinding.editAddress1.text.toString())
        val address2 = bakeString(layoutBinding.editAddress2.text.toString())
        val city = bakeString(layoutBinding.editCity.text.toString())
        val state = selectedState
        // The zip code and telephone go through bakeString, so the telephone keeps any formatting
        // characters the user entered, encoded for the query string.
        val zipPost = bakeString(layoutBinding.editZipCode.text.toString())
        val telephone = bakeString(layoutBinding.editPhone.text.toString())

        // Every parameter begins with "&", so the result is meant to be appended after an existing
        // query, not used on its own.
        return "&email=$email" +
                "&firstname=$firstname" +
                "&lastname=$lastName" +
                "&gender=$gender" +
                "&dobmonth=$dobMonth" +
                "&dobday=$dobDay" +
                "&dobyear=$dobYear" +
                "&phonecode=$phoneCode" +
                "&phoneprefix=$phonePrefix" +
                "&phonesuffix=$phoneSuffix" +
                "&address1=$address1" +
                "&address2=$address2" +
                "&city=$city" +
                "&state=$state" +
                "&zippost=$zipPost" +
                "&telephone=$telephone"
    }

    /**
     * This method bakes a String. It trims the input and replace the " " with "+"
     */
    private fun bakeString(string: String): String {
        // Spaces become "+" so that multi-word values such as "New York" read as "New+York" inside
        // the query string. Other reserved characters like "&" or "=" are percent-encoded.
        return URLEncoder.encode(string.trim(), "UTF-8")
    }

    /**
     * This method prepares the date of birth info collection element and assign listener to it.
     */
    private fun prepareDateOfBirth() {
        // Receives the callback from the date picker on user selection
        val dobPicker = ValnevioDatePicker(1920, Calendar.getInstance().get(Calendar.YEAR) - 20) { _, year, month, day ->
            selectedYear = year
            // The picker reports a zero-based month, so January arrives as 0 and is stored as 1;
            // checkBirthDate rejects a month of 0.
            selectedMonth = month + 1
            selectedDay = day
            layoutBinding.editDateOfBirth.text = SpannableStringBuilder("${selectedMonth}/${selectedDay}/${selectedYear}")
            layoutBinding.editDateOfBirth.gravity = 1
        }

        layoutBinding.editDateOfBirth.setOnClickListener {
            FlowStack.goTo(dobPicker)
        }
    }

    /**
     * This method prepares the gender spinner. It receives a listener that receives the choice made
     * by the user and stores it as a gender character.
     */
    private fun prepareGenderSpinner() {
        val genderList = listOf("Select gender", "Male", "Female", "Other")
        layoutBinding.genderSpinner.adapter = getArrayAdapter(genderList)

        layoutBinding.genderSpinner.onItemSelectedListener = provideAVWithItemSelectionFunctionality {
            val item = genderList[it]
            // Only positions 1 to 3 reach here, so every entry other than "Male" or "Female" is
            // "Other" and maps to 'O'.
            selectedGender = if (item == "Male") 'M' else if (item == "Female") 'F' else 'O'
        }
    }

    /**
     * This method prepares the state spinner. It receives a listener that contains the selected
     * state and saves it in a local field.
     */
    private fun prepareStateSpinner() {
        val states = requireContext().resources.getStringArray(R.array.us_states).toMutableList()
        // Inserting the placeholder at index 0 shifts every state by one, so spinner positions
        // line up with this list and not with R.array.us_states.
        states.add(0, getString(R.string.state))

        layoutBinding.stateSpinner.adapter = getArrayAdapter(states)

        layoutBinding.stateSpinner.onItemSelectedListener = provideAVWithItemSelectionFunctionality {
            selectedState = states[it]
        }
    }

    /**
     * This method return an ArrayAdapter of type String. It takes a list of strings in an argument.
     */
    private fun getArrayAdapter(itemList: List<String>): ArrayAdapter<String> {
        val adapter = object : ArrayAdapter<String>(
            requireContext(), R.layout.simple_spinner_item, itemList
        ) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                return changeTextColor(view as TextView, position)
            }

            fun changeTextColor(textView: TextView, position: Int): TextView {
                // Only position 0 gets a color here. Recycled views keep whatever color they
                // already had.
                if (position == 0) {
                    // Set the hint text color grey
                    textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_shade_4))
                }
                return textView
            }

            override fun isEnabled(position: Int): Boolean {
                // Disabling position 0 keeps the placeholder from being picked in the dropdown.
                return if (position == 0) false else true
            }
        }

        adapter.setDropDownViewResource(R.layout.simple_valnevio_spinner_dropdown_item)

        return adapter
    }

    /**
     * This method returns an item selection listener for an AdapterView. It calls the provided
     * interface when the user selects an item, with the position of this item.
     * Before calling this interface function, the position is checked to be not zero as it is an index
     * only meant for placeholder, not selection
     */
    private fun provideAVWithItemSelectionFunctionality(selectItemInterface: ISelectItem): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // Position 0 is the placeholder, so selecting it never clears a previous choice.
                // The spinner also reports position 0 when the adapter is first set, and this
                // return keeps that from counting as a selection.
                if (pos == 0) return     // If the option being selected is the placeholder, return

                selectItemInterface.onItemSelected(pos)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) { }
        }
    }

    /**
     * This method switches from this fragment to the destination activity.
     */
    private fun openFluent() {
        // This fragment is popped from the flow stack before the offer activity starts, so going
        // back returns past this form.
        FlowStack.goBack()

        val intent = Intent(requireActivity(), FluentOfferActivity::class.java)
        // The activity is started from FlowStack's current activity, which is looked up after
        // goBack has already run.
        FlowStack.getActivity().startActivity(intent)
    }
    //endregion

    open fun setTextViewErrorImage(textView: TextView, errorDrawable: Drawable?) {
        textView.setCompoundDrawables(null, null, errorDrawable, null)
        // The padding value is in pixels and is applied whether the icon is being set or cleared.
        textView.compoundDrawablePadding = 12
    }

    /**
     * Every non-digit character is removed, so "+1 555-123-4567" gives 11 digits and then fails
     * the 10-digit check.
     */
    fun getPhoneNumbersOnly(phoneNumber: String): String = phoneNumber.replace("\\D".toRegex(), "")

    /*
    INTERFACES
    */
    fun interface ISelectItem {
        fun onItemSelected(pos: Int)
    }
}
