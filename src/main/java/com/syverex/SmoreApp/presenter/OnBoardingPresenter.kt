/*
 * Drives onboarding for the AppUser model kept by FlowPresenter, storing points, referral code,
 * email, phone and birth date on that model and its identity. Signup, login, phone-update,
 * magic-link and advertising-ID paths set up state or the button spinner first. They then hand
 * network work to ApiModulator.runAsync, passing this presenter to suspend helpers of the same
 * names. After signup, handleSignupAttribution reports attribution events and signupComplete sends
 * the finish event and device profile, then reloads the identity.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.model.AuthenticationResponse
import com.syverex.SmoreApp.data.model.DeviceProfile
import com.syverex.SmoreApp.data.model.EventData
import com.syverex.SmoreApp.data.model.EventPayload
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.data.model.ReferralCodeValidityResponse
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.fragments.DialogAlertFragmentC
import com.syverex.SmoreApp.fragments.DifferentialNavigator
import com.syverex.SmoreApp.fragments.OnBoardingFragment
import com.syverex.SmoreApp.fragments.SignupNumberFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.GenericCallback
import com.syverex.SmoreApp.helpers.Util
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.util.EnumSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class OnBoardingPresenter(user: AppUser?, fragment: OnBoardingFragment?) : FlowPresenter(user, fragment) {

    /**
     * Narrows the UI to the onboarding fragment; a non-null UI of any other type throws
     * ClassCastException here.
     */
    override fun getUi(): OnBoardingFragment? = super.getUi() as OnBoardingFragment?

    companion object {
        val TAG = OnBoardingPresenter::class.java.simpleName
        const val WITH_EMAIL_ADDRESS = 1
        const val WITH_PHONE_NUMBER = 2

        @JvmStatic
        fun sendOnboardingFinishEvent() {
            // Posts the event only while the identity has no onboarding date, so it is not sent
            // again once one is set.
            if(Smore.getInstance().userIdentity.onboardDt != null) return
            val data = EventData()
            val payload = EventPayload("onboarding", data)
            ApiModulator.runAsync { ApiModulator.sendUserEvent(payload) }
        }
    }

    /**
     * Last value written through setUserPoints; it starts at 0 and is never read back from the
     * model.
     */
    private var userPoints = 0

    fun getUserPoints(): Int {
        // Reads the model, not userPoints; a null pointCount counts as 0.
        return (model as AppUser).identity.pointCount ?: 0
    }

    /**
     * The previously cached value becomes oldPointCount, e.g. writes of 10 then 25 leave old 10
     * and current 25; the first write after construction always records 0 as old.
     */
    private fun setUserPoints(points: Int) {
        (model as AppUser).oldPointCount = userPoints
        (model as AppUser).identity.pointCount = points
        userPoints = points
    }

    fun getOldUserPoints(): Int {
        return (model as AppUser).oldPointCount
    }

    /**
     * Makes old equal current, so comparing them shows no change until setUserPoints runs again.
     */
    fun resetOldUserPoints() {
        (model as AppUser).oldPointCount = (model as AppUser).identity.pointCount
    }

    fun saveReferralCode(referral: ReferralCodeValidityResponse) {
        DILog.d(TAG, "saveReferralCode: " + referral.data.code)
        (model as AppUser).referralCode = referral.data.code
        // The bonus actually added is whatever takeOnboardingReferralPoints returns for the
        // referent bonus.
        val referentBonus = referral.data.referent_bonus
        val pointBonus = (model as AppUser).takeOnboardingReferralPoints(referentBonus)
        setUserPoints(getUserPoints() + pointBonus)
    }

    /**
     * Empty rather than null; join turns an empty code into null before sending.
     */
    fun clearReferralCode() {
        (model as AppUser).referralCode = ""
    }

    fun getEmail(): String? {
        // Never yields null despite the return type: a missing email becomes an empty string.
        return (model as AppUser).identity.getEmail() ?: ""
    }

    fun setEmail(email: String?) {
        (model as AppUser).identity.setEmail(email)
    }

    /**
     * The setter prefixes "01/" to the text, e.g. "05/1990" is stored as "01/05/1990"; the getter
     * extracts the year with CommonTools.
     */
    var birthYear: String
        get() = CommonTools.extractAdProfileBirthYear((model as AppUser).adProfile)
        set(birthDate) {
            (model as AppUser).adProfile.birthDate = "01/$birthDate"
        }

    fun getPhoneNumber(): String? {
        // A missing phone becomes an empty string, never null.
        return (model as AppUser).identity.getPhone() ?: ""
    }

    fun setPhoneNumber(phone: String?) {
        (model as AppUser).identity.setPhone(phone)
    }

    fun goToSignupNumber() {
        FlowStack.goTo(SignupNumberFragment.newInstance(model as AppUser))
    }

    /**
     * No-op without a model; otherwise adds the points takeOnboardingPoints returns for this step.
     */
    fun givePointsForStep(step: Int) {
        if (model == null) return
        val currentPoints = getUserPoints()
        val coinsEarned = (model as AppUser).takeOnboardingPoints(step)
        setUserPoints(currentPoints + coinsEarned)
    }

    fun join(phoneNumber: String?) {
        // Ui is active?
        if (ui?.mainActivity == null) return

        spinButton()

        val refCode = Ref.ObjectRef<String?>()
        if (Smore.getInstance().settings.referralsEnabled) {
            refCode.element = (model as AppUser).referralCode
            // A referral code is sent only when referrals are enabled, and an empty stored code
            // becomes null so no blank code is passed on.
            if (refCode.element != null && refCode.element?.length == 0) refCode.element = null
        }
        // refCode is passed both as the holder and as its current value, so join can read
        // or replace the element.
        Timber.d("join: %s", phoneNumber)
        ApiModulator.runAsync { join(refCode, this@OnBoardingPresenter, phoneNumber, refCode.element) }
    }

    internal fun handleSignupAttribution(
        identity: Identity,
        token: String,
        referral_code: String?
    ) {
        // Attribution events are sent from the callback handed to initializeAppUser, not right
        // after this call.
        Smore.getInstance().initializeAppUser(token, identity, "signup", GenericCallback { // Referral signup
            if (referral_code != null && !referral_code.isEmpty()) FirebaseEvents.sendEventReferralSignup(
                referral_code
            )
            val code = Smore.getInstance().localStore.installAttributionCode
            // Codes "none" and "unknown" get their own events; any other code is handled as an ad
            // campaign code.
            if (code == "none") {
                FirebaseEvents.sendEvent("app_signup_none")
            } else if (code == "unknown") {
                FirebaseEvents.sendEvent("app_signup_unknown")
            } else {
                processAdCampaignCode(code!!)
            }
        })
    }

    fun processAdCampaignCode(code: String) {
        Smore.getInstance().processAdCampaignCode(code, ProcessAdCampaignCallback(code))
    }

    fun sendPhoneUpdateRequest(phoneNumber: String?, initial: Boolean) {
        val thisIdentity = Smore.getInstance().appUser
        // The sanitized number is stored on the model before the identity check, while the raw
        // phoneNumber goes into the body and the request.
        setPhoneNumber(Util.sanitizePhoneNumber(phoneNumber))
        if (thisIdentity == null || thisIdentity.identity == null) return
        spinButton()
        val identity = thisIdentity.identity
        val uiBody = UpdateIdentityBody()
        uiBody.uuid = identity.uuid
        uiBody.phone = phoneNumber
        ApiModulator.runAsync {
            sendPhoneUpdateRequest(
                identity,
                uiBody,
                this@OnBoardingPresenter,
                initial,
                phoneNumber
            )
        }
    }

    fun signupComplete() {
        if (model == null) return
        sendOnboardingFinishEvent()
        sendDeviceProfile()
        // Delay and reload identity
        ApiModulator.runAsync {
            // Refetches the identity after 500 ms and applies it only on a Success with non-null
            // data; other outcomes are dropped.
            delay(500)
            val uuid = (model as AppUser).identity.uuid
            val response = ApiModulator.getIdentity(uuid)
            val resp: IdentityResponse? = response.getOrNull()
            val data = resp?.data
            if (response is ApiResponse.Success && data != null) Smore.getInstance().updateIdentity(
                data,
                false,
                EnumSet.noneOf(Identity.With::class.java)
            )
        }
    }

    private fun sendDeviceProfile() {
        val profile = DeviceProfile()
        if (getPhoneNumber() != null) {
            profile.setUserEnteredPhoneNumber(getPhoneNumber()!!)
        } else {
            profile.setUserEnteredPhoneNumber("UNKNOWN")
        }
        profile.build()
        // Keeps only digits and dots, e.g. "+1 (555) 010-2000" is sent as "15550102000".
        val s = getPhoneNumber()?.replace("[^\\d.]".toRegex(), "") ?: "unknown"
        profile.send(s)
    }

    internal fun sendMagicLink(number: String, initial: Boolean) {
        // The same secret is saved to localStore and sent with the request, so the two copies
        // match.
        val loginSecret = Smore.getInstance().generateLoginSecret()
        Smore.getInstance().localStore.loginSecret = loginSecret
        val loginUrl = "http://app.example/autologin?rt=onboarding"
        ApiModulator.runAsync { sendMagicLinkRequest(loginUrl, number, loginSecret, initial, this@OnBoardingPresenter) }
    }

    internal fun doAnonymousSignup() {
        ApiModulator.runAsync {
            val googleId = Smore.getInstance().googleAdIdHelper.advertisingId
            // Requests a token with only the advertising ID; failure and success each continue on
            // the main dispatcher.
            val response = ApiModulator.createAccessToken(null, null, null, googleId)
            if (response is ApiResponse.Failure) {
                CoroutineScope(Dispatchers.Main).launch { doAnonymousSignupFailure(response, this@OnBoardingPresenter) }
            } else {
                val resp: AuthenticationResponse? = response.getOrNull()
                // The user is initialized only if the body parses, but the anonymous event and
                // restart run regardless.
                if (resp != null) Smore.getInstance().initializeAppUser(resp.data.uuid, resp.identity, "login")
                Smore.getLifecycle().addEventOnboardingAnonymous(true)
                CoroutineScope(Dispatchers.Main).launch { doAnonymousSignupRestart(this@OnBoardingPresenter) }
            }
        }
    }

    internal fun autoLoginDialog() {
        // Does nothing once the UI is gone; the CANCEL handler is empty.
        if (ui == null) return
        FlowStack.goTo(
            DialogAlertFragmentC.newInstance(
                "Restore account?",
                Smore.getInstance().getString(
                    R.string.restore_account_body,
                    Smore.getInstance().getString(R.string.app_name)
                ),
                "RESTORE",
                "CANCEL",
                {
                    // On ok-go clicked
                    loginWithGoogleAdId()
                }
            ) {
                // On cancel-go clicked
            }
        )
    }

    fun checkAnonymousAutoLogin() {
        // Defers the check until the advertising ID is available, then runs it asynchronously.
        Smore.getInstance().googleAdIdHelper.callWhenWeHaveId{ ApiModulator.runAsync { checkAnonymousAutoLogin(this@OnBoardingPresenter) } }
    }

    private fun loginWithGoogleAdId() {
        ApiModulator.runAsync {
            val googleId = Smore.getInstance().googleAdIdHelper.advertisingId
            val response = ApiModulator.createAccessToken(null, null, null, googleId)
            // Only a Success is acted on; a failed token request ends here with no UI update.
            if (response is ApiResponse.Success) {
                // Log in with this
                CoroutineScope(Dispatchers.Main).launch { loginWithGoogleAdIdResult(response, this@OnBoardingPresenter) }
            }
        }
    }

    internal fun loginWithGoogleAdIdInsteadOfSignup(phone: String?) {
        Timber.d("loginWithGoogleAdIdInsteadOfSignup: %s", phone)
        ApiModulator.runAsync {
            loginWithGoogleAdIdInsteadOfSignup(
                phone,
                this@OnBoardingPresenter
            )
        }
    }

    fun login(phoneOrEmail: String, how: Int) {
        spinButton()
        val login_url = "http://app.example/autologin?rt=login"
        val loginSecret = Smore.getInstance().generateLoginSecret()
        Smore.getInstance().localStore.loginSecret = loginSecret
        // how is forwarded unchanged; the login secret is stored before the call, as in
        // sendMagicLink.
        ApiModulator.runAsync { loginSuspend(how, login_url, phoneOrEmail, loginSecret, this@OnBoardingPresenter) }
    }

    private fun spinButton() {
        if (ui == null) return
        // resetSpinButton is the counterpart that turns the busy state off.
        ui?.makeSpin(true)
    }

    internal fun resetSpinButton() {
        if (ui == null) return
        ui?.makeSpin(false)
    }

    fun switchToLogin() {
        FlowStack.goTo(DifferentialNavigator.getLoginFragment())
    }

}
