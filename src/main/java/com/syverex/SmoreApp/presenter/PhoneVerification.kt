/*
 * Drives a phone-number verification step, where the number the user submits is turned into a
 * plus-prefixed digit string. If that number equals the phone already on the user's identity, a
 * login link is sent straight away. Otherwise the identity is updated with the new number first,
 * and the link is sent after the update succeeds. Network calls run through ApiModulator.runAsync,
 * and their results hop to the main dispatcher for the caller's callback and for error handling,
 * which moves currentState and currentError through updateViewWith. The fragment whose flowUid was
 * recorded by setCurrentView is looked up in FlowStack and redraws from this state, and entering
 * MDN_FAILURE also sends a device profile.
 */
package com.syverex.SmoreApp.presenter

import android.os.Handler
import android.os.Looper
import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.model.DeviceProfile
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.fragments.VerifyPhoneFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import java.io.Serializable
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onMdnPhoneEntrySubmit needs mAppUser to be non-null when the number matches the identity phone,
 * and the rate-limit branch of handleApiFailure needs it as well; the identity update simply
 * returns when it is null.
 */
class PhoneVerification(private val mAppUser: AppUser?) : Serializable {
    enum class MdnState {
        MDN_PROMPT, MDN_PHONE_ENTRY, MDN_CODE_ENTRY, MDN_FAILURE
    }

    enum class PhoneNumberStatus {
        MATCH, MISMATCH, UNKNOWN_USER_HAS_NOT_ENTERED_PHONE_YET, UNKNOWN_AUTO_READ_PHONE_NUMBER_DISABLED, UNKNOWN_PHONE_PERMISSION_DENIED, UNKNOWN_UNAVAILABLE_SIM_NUMBER, UNKNOWN_INVALID_SIM_NUMBER
    }

    enum class VerificationCodeStatus {
        MATCH, MISMATCH, UNKNOWN_USER_HAS_NOT_ENTERED_CODE_YET, UNKNOWN_AUTO_READ_SMS_DISABLED, UNKNOWN_SMS_PERMISSION_DENIED, UNKNOWN_UNAVAILABLE_SMS, UNKNOWN_SMS_TIMEOUT, UNKNOWN_INVALID_SMS_CODE, UNKNOWN_USER_ALREADY_HAD_CODE
    }

    var lastShownState = MdnState.MDN_PHONE_ENTRY
    /**
     * This state changes only through updateViewWith, and it decides which submit handler is
     * allowed to act.
     */
    var currentState = MdnState.MDN_PHONE_ENTRY
        private set
    /**
     * It holds the last non-null error passed to updateViewWith, and no success path in this class
     * resets it.
     */
    var currentError = ApiError.NO_ERROR
        private set
    var userPhoneNumber: String? = null
        private set
    var userSmsCode: String? = null
        private set
    var isTaskCompleted = false
        private set
    private var mCurrentViewId: String? = null
    private var mLastSmsCodeSentTime: Date? = null
    val phoneNumberStatus: PhoneNumberStatus = PhoneNumberStatus.UNKNOWN_USER_HAS_NOT_ENTERED_PHONE_YET
    val verificationCodeStatus: VerificationCodeStatus = VerificationCodeStatus.UNKNOWN_USER_HAS_NOT_ENTERED_CODE_YET

    /**
     * A null view leaves the previously recorded id in place.
     */
    fun setCurrentView(currentView: VerifyPhoneFragment?) {
        if (currentView != null) {
            mCurrentViewId = currentView.flowUid
        }
    }

    /**
     * A null argument leaves its field unchanged. The UI is refreshed only if at least one
     * argument is non-null. On MDN_FAILURE the device profile is sent after both fields are set,
     * so it records the failure state and its error.
     */
    private fun updateViewWith(state: MdnState?, error: ApiError?) {
        if (state != null) {
            currentState = state
        }
        if (error != null) {
            currentError = error
        }

        if (state == MdnState.MDN_FAILURE) {
            endPhoneVerification()
        }

        if (state != null || error != null) {
            updateUi()
        }
    }

    /*
     * UI Updates
     */
    private fun updateUi() {
        if (Smore.sIsUnitTest) {
            return
        }
        // Posting with a zero delay runs the redraw on the main thread even when the caller is a
        // background task, and the fragment is looked up only when the redraw runs.
        Handler(Looper.getMainLooper()).postDelayed({
            val currentMdnFragment = currentMdnFragment
            currentMdnFragment?.updateView()
        }, 0)
    }

    /*
     * Events and states
     */
    fun onMdnPhoneEntrySubmit(userPhoneNumber: String?, callback: GenericSuccessErrorCallback?) {
        // Submissions outside MDN_PHONE_ENTRY are ignored.
        if (currentState != MdnState.MDN_PHONE_ENTRY) {
            return
        }

        this.userPhoneNumber = userPhoneNumber

        // A null number throws here. An empty number reports EMPTY_PHONE_NUMBER and stays in the
        // same state.
        if (this.userPhoneNumber!!.isEmpty()) {
            updateViewWith(currentState, ApiError.EMPTY_PHONE_NUMBER)
            return
        }

        // For example, "(555) 123-4567" becomes "+15551234567", and "555-1234" gives null, which
        // is reported as INVALID_PHONE.
        val sanitizedPhone = sanitizePhoneNumber(this.userPhoneNumber)
        if (sanitizedPhone == null) {
            updateViewWith(currentState, ApiError.INVALID_PHONE)
            return
        }

        this.userPhoneNumber = sanitizedPhone
        // A number equal to the stored identity phone needs no identity update, so it either
        // reports ALREADY_VERIFIED_PHONE_NUMBER or sends the link directly.
        if (this.userPhoneNumber == identityPhone) {
            if (mAppUser!!.identity.phoneVerified ?: false) {
                updateViewWith(currentState, ApiError.ALREADY_VERIFIED_PHONE_NUMBER)
                return
            }

            sendMagicLink(this.userPhoneNumber!!, callback)
        } else {
            sendPhoneUpdateRequest(callback)
        }
    }

    /**
     * This acts only in MDN_FAILURE: it marks the task completed and redraws.
     */
    fun onMdnFailureSubmit() {
        if (currentState != MdnState.MDN_FAILURE) {
            return
        }

        isTaskCompleted = true
        updateUi()
    }

    /*
     * API
     */
    private fun sendPhoneUpdateRequest(callback: GenericSuccessErrorCallback?) {
        // This returns without invoking the callback, so the caller gets neither success nor
        // failure.
        if (mAppUser == null || mAppUser.identity == null) {
            return
        }

        val identity = mAppUser.identity
        val request = UpdateIdentityBody()
        request.uuid = identity.uuid
        request.phone = this@PhoneVerification.userPhoneNumber
        // The request runs off the main thread, and every callback and UI change is moved to
        // Dispatchers.Main.
        ApiModulator.runAsync {
            val response = ApiModulator.updateIdentity(identity.uuid, request)
            if (response is ApiResponse.Failure<*>) {
                val err = ApiModulator.asRestError(response)
                CoroutineScope(Dispatchers.Main).launch {
                    callback?.failure()
                    // The callback's failure always runs first. handleApiFailure runs only when
                    // checkServerDown returns false for this error.
                    if (!NetworkTools.getInstance().checkServerDown(err)) handleApiFailure(err)
                }
            } else {
                // The local identity phone changes only after the server accepts the update, so
                // later identityPhone comparisons see the new number.
                identity.phone = request.phone
                sendMagicLink(request.phone, callback)
            }
        }
    }

    private fun sendMagicLink(number: String, callback: GenericSuccessErrorCallback?) {
        // A fresh secret is saved to the local store before it is sent with the link request.
        val secret = Smore.getInstance().generateLoginSecret()
        Smore.getInstance().localStore.loginSecret = secret
        ApiModulator.runAsync {
            val response = ApiModulator.phoneLoginLinkRequest("http://app.example/autologin?rt=editphone", number, secret)
            if (response is ApiResponse.Failure<*>) {
                val err = ApiModulator.asRestError(response)
                CoroutineScope(Dispatchers.Main).launch {
                    callback?.failure()
                    if (!NetworkTools.getInstance().checkServerDown(err)) handleApiFailure(err)
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    CommonTools.getInstance().showSuccessSnackBar("We sent you a login link!")
                    callback?.success()
                }
            }
        }
    }

    /**
     * An unrecognized code leads to MDN_FAILURE with UNKNOWN_ERROR. Either rate-limit code clears
     * phoneVerificationUuid and fails. Any other known code keeps the current state and only shows
     * the error.
     */
    private fun handleApiFailure(restError: RestError) {
        val err = ApiError.getError(restError.code)
        if (err == null) {
            updateViewWith(MdnState.MDN_FAILURE, ApiError.UNKNOWN_ERROR)
        } else if (err.code == ApiError.TOO_MANY_PHONE_VERIFICATION_REQUESTS.code || err.code == ApiError.TOO_MANY_PHONE_VERIFICATION_ATTEMPTS.code) {
            mAppUser!!.phoneVerificationUuid = null
            updateViewWith(MdnState.MDN_FAILURE, err)
        } else {
            updateViewWith(currentState, err)
        }
    }

    private val currentMdnFragment: VerifyPhoneFragment?
        get() = FlowStack.findFragment(mCurrentViewId) as? VerifyPhoneFragment

    /*
     * Helper methods
     */
    private val identityPhone: String?
        get() = if (mAppUser == null || mAppUser.identity == null) {
            null
        } else mAppUser.identity.phone

    /**
     * This returns the milliseconds left before the last code expires, or 0 if no send time is
     * recorded. With a 300-second expiration and 120000 ms elapsed, it returns 300000 - 120000 =
     * 180000, and the result is clamped at 0 once the code has expired.
     */
    fun timeTillLastCodeExpires(): Long {
        val now = Date()
        if (mLastSmsCodeSentTime == null) {
            return 0
        }
        val elapsed = now.time - mLastSmsCodeSentTime!!.time
        return Math.max(0.0, (Smore.getInstance().settings.mdnSmsVerificationCodeExpirationSeconds * 1000L - elapsed).toDouble()).toLong()
    }

    private fun endPhoneVerification() {
        sendDeviceProfile()
    }

    private fun sendDeviceProfile() {
        // Missing values are written as "UNKNOWN", so the profile is complete even when nothing
        // was collected.
        val profile = DeviceProfile()

        // Build a profile out of what we collected or didn't if we could not collect data.
        profile.setUserEnteredPhoneNumber(if (userPhoneNumber == null) "UNKNOWN" else userPhoneNumber)

        val localPhoneStatus = phoneNumberStatus
        if (localPhoneStatus == PhoneNumberStatus.MATCH || localPhoneStatus == PhoneNumberStatus.MISMATCH) {
            profile.setPhoneNumberStatus(localPhoneStatus.toString())
        } else if (localPhoneStatus == PhoneNumberStatus.UNKNOWN_USER_HAS_NOT_ENTERED_PHONE_YET) {
            profile.setPhoneNumberStatus("UNKNOWN")
        } else { // device collection UNKNOWN
            // Any status that explains why the device could not read the number goes into the
            // device phone field, while the overall phone status stays "UNKNOWN".
            profile.setDevicePhoneNumber(localPhoneStatus.toString())
            profile.setPhoneNumberStatus("UNKNOWN")
        }

        profile.setUserEnteredVerificationCode(if (userSmsCode == null) "UNKNOWN" else userSmsCode)
        val localCodeStatus = verificationCodeStatus
        if (localCodeStatus == VerificationCodeStatus.MATCH || localCodeStatus == VerificationCodeStatus.MISMATCH) {
            profile.setVerificationCodeStatus(localCodeStatus.toString())
        } else if (localCodeStatus == VerificationCodeStatus.UNKNOWN_USER_HAS_NOT_ENTERED_CODE_YET) {
            profile.setVerificationCodeStatus("UNKNOWN")
        } else { // device collection UNKNOWN
            // Device-side code statuses are handled the same way: the reason goes into the device
            // code field, and the overall code status is "UNKNOWN".
            profile.setDeviceVerificationCode(localCodeStatus.toString())
            profile.setVerificationCodeStatus("UNKNOWN")
        }

        profile.setLastStatus(currentState.toString())
        profile.setLastKnownError(currentError.toString())
        profile.build()

        // Strip out all phone formatting
        val formattedPhoneNumber = if (userPhoneNumber == null) "unknown" else "[^\\d.]".toRegex().replace(userPhoneNumber!!, "")
        profile.send(formattedPhoneNumber)
    }

    /**
     * The rules are: null input or input with no digits gives null; a leading plus keeps all
     * digits as they are; 11 digits starting with 1 gain a plus; 10 digits gain "+1"; any other
     * length gives null.
     */
    private fun sanitizePhoneNumber(phoneNumber: String?): String? {
        if (phoneNumber == null) {
            return null
        }

        // The plus sign must be checked before stripping, because the regex below removes it.
        val plusPrefixed = phoneNumber.isNotEmpty() && phoneNumber[0] == '+'

        // Strip out all phone formatting
        val sanitizedNumber = "\\D+".toRegex().replace(phoneNumber, "") // remove all non-digits

        if (sanitizedNumber.isEmpty()) {
            return null
        }

        if (plusPrefixed) {
            return "+$sanitizedNumber"
        }

        if (sanitizedNumber.length == 11 && sanitizedNumber[0] == '1') { // already has 1 area code
            return "+$sanitizedNumber"
        }

        // a 10-digit number without a country code is treated as a US number
        return if (sanitizedNumber.length == 10) {
            "+1$sanitizedNumber"
        } else null
    }

    /**
     * This is true only when the sanitized number equals the identity phone and a non-empty
     * phoneVerificationUuid exists. A null or unparseable number gives false.
     */
    fun canSubmitVerificationCode(phoneNumber: String?): Boolean {
        val sanitized = sanitizePhoneNumber(phoneNumber)
        val identityPhone = identityPhone
        return if (sanitized == null || identityPhone == null) {
            false
        } else identityPhone == sanitized && mAppUser != null && !mAppUser.phoneVerificationUuid.isNullOrEmpty()
    }

    companion object {
        private val TAG = PhoneVerification::class.java.simpleName
    }
}
