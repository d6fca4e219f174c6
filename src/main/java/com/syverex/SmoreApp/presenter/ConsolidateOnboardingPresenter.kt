/*
 * Runs the onboarding sign-up flow for an AppUser model. accept fills the model with the terms
 * date, referral code, a new identity and onboarding points, then calls join. join checks device
 * prerequisites and asks the server to create an identity. On success it initializes the user as a
 * signup, sends attribution analytics and requests an anonymous access token; a
 * duplicated-identity error switches to an ad-id login instead. Both token paths end in
 * finishUpOnBoarding, which reloads the identity, fires finish events and navigates. Each network
 * call runs inside ApiModulator.runAsync, and its result is handled back inside runMain.
 */
package com.syverex.SmoreApp.presenter

import android.content.Context
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.eltedex.flowstack.FlowStack
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.database.DataSnapshot
import com.syverex.SmoreApp.ActivityUtil
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.data.AdCampaign
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.events.updateViewText
import com.syverex.SmoreApp.fragments.ConsolidateOnboardingAbstractFragment
import com.syverex.SmoreApp.fragments.DifferentialNavigator
import com.syverex.SmoreApp.helpers.AppEventsSharedPreferences
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.GenericCallback
import com.syverex.SmoreApp.helpers.NetworkTools
import com.syverex.SmoreApp.helpers.PermissionManager
import com.syverex.SmoreApp.helpers.RtdDataSnapshotCallback
import com.syverex.SmoreApp.helpers.Util
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.util.Date
import java.util.EnumSet
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Presenter binding an AppUser model to the onboarding fragment; both are passed to FlowPresenter
 * and read back through the typed getters below.
 */
class ConsolidateOnboardingPresenter(
    model: AppUser?,
    ui: ConsolidateOnboardingAbstractFragment?
) :
    FlowPresenter(model, ui) {

    /**
     * Narrows the base model with a nullable cast; a stored model of another non-null type makes
     * this cast throw instead of returning null.
     */
    override fun getModel(): AppUser? = super.getModel() as AppUser?

    override fun getUi(): ConsolidateOnboardingAbstractFragment? = super.getUi() as ConsolidateOnboardingAbstractFragment?

    fun accept() {
        // Every step in accept dereferences the model with !!, so calling it without a model
        // throws a NullPointerException.
        val user = getModel()!!
        user.adProfile.demographics.terms_and_conditions_dt = Date()

        val user1 = getModel()!!
        user1.referralCode = Smore.getInstance().localStore.referralCode

        val identity = Identity()
        // The identity gets every Identity.With flag from EnumSet.allOf.
        getModel()!!.setIdentity(identity, EnumSet.allOf(Identity.With::class.java))

        val model3 = getModel()!!
        // fillOnboardingPoints runs before takeOnboardingPoints(1), whose result becomes the new
        // identity's pointCount.
        model3.fillOnboardingPoints()

        val model4 = getModel()!!
        identity.pointCount = model4.takeOnboardingPoints(1)

        // join runs only after the model has been prepared above.
        join()
    }

    fun join() {
        val ui = this.ui
        // A detached fragment or missing main activity ends join silently, before any animation
        // starts.
        if (ui == null || ui.mainActivity == null) {
            return
        }

        // The animation starts before the checks, so each early return below must stop it again.
        ui.startAnimation()

        val context = ui.requireContext()
        // Only a ConnectionResult.SUCCESS status counts as available.
        if (!isGooglePlayServicesAvailable(context)) {
            CommonTools.getInstance().showStringResErrorSnackBar(R.string.error_google_play_services_disabled)
            ui.stopAnimation()
            return
        }

        // The advertising id is checked here but read again inside the background block, so that
        // block uses whatever value is current when it runs.
        if (Smore.getInstance().googleAdIdHelper.advertisingId == null) {
            CommonTools.getInstance().showStringResErrorSnackBar(R.string.error_advertising_id_deleted)
            ui.stopAnimation()
            return
        }

        // A referral code is sent only when referrals are enabled, and an empty string becomes
        // null: "" is sent as null, while "AB12" is sent unchanged.
        var referral_code: String? = null
        if (Smore.getInstance().settings.referralsEnabled) {
            referral_code = getModel()!!.referralCode
            if (referral_code != null && referral_code.length == 0) {
                referral_code = null
            }
        }

        // Make sure local referral_code (which could be null) is available inside the coroutine.
        val finalReferralCode = referral_code

        ApiModulator.runAsync {
            val googleAdId = Smore.getInstance().googleAdIdHelper.advertisingId
            val android_id = Util.getAndroidId()
            val response =
                ApiModulator.createIdentity(null, null, null, googleAdId, android_id, referral_code)

            // Failure handling has three outcomes: a server-down error only stops the animation;
            // DUPLICATED_IDENTITY switches to login and leaves the animation running; any other
            // error stops it and shows the error text.
            if (response is ApiResponse.Failure) {
                val restError = ApiModulator.asRestError(response)
                ApiModulator.runMain {
                    Timber.d("join failure: %s", restError.toString())
                    if (NetworkTools.getInstance().checkServerDown(restError)) {
                        ui.stopAnimation()
                    } else if (restError.getCode() == ApiError.DUPLICATED_IDENTITY.getCode()) {
                        loginWithGoogleAdIdInsteadOfSignup()
                    } else {
                        ui.stopAnimation()
                        CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(restError))
                    }
                    // The view-text update event is posted after every failure outcome.
                    EventBus.getDefault().post(updateViewText())
                }
            } else {
                Timber.d("join success: %s", response.toString())

                // A response that is not a Failure can still carry no data, which the null check
                // on the main thread handles.
                val identityResponse = response.getOrNull()
                val identity = identityResponse?.data

                ApiModulator.runMain {
                    if (identity != null) {
                        // Attribution runs first, because it initializes the app user with the
                        // signup token; the access-token request comes after it.
                        handleSignupAttribution(identity, identity.access_token, finalReferralCode)

                        doAnonymousSignup()

                        // Runs only until a first-open time is stored. The created time is kept in
                        // whole seconds by integer division, so 12,999 ms becomes "12".
                        if (!AppEventsSharedPreferences.isFirstOpenTimeSet()) {
                            val familyTime = (identity.createdDt.time / 1000).toString()
                            FirebaseEvents.setUserPropertyToAnalytics(
                                "user_created_time",
                                familyTime
                            )
                            AppEventsSharedPreferences.setFirstOpenTime(familyTime)
                            // The remote config update comes after the user property is set.
                            FirebaseRemoteConfigHelper.instance.update()
                        }
                    } else {
                        // A success response without identity data is treated as an error: the
                        // animation stops and a generic message is shown.
                        ui.stopAnimation()
                        CommonTools.getInstance().showErrorSnackBar(Smore.getInstance().getString(R.string.something_wrong))
                        EventBus.getDefault().post(updateViewText())
                    }
                }
            }
        }
    }

    /**
     * Any status other than SUCCESS, such as one needing an update, makes this return false.
     */
    private fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val playServiceStatus = googleApiAvailability.isGooglePlayServicesAvailable(context)
        return playServiceStatus == ConnectionResult.SUCCESS
    }


    /**
     * Requests an access token for the current advertising id. A failure deletes the app user and
     * stops the animation. A success re-initializes the user as a login, records anonymous
     * onboarding as true and finishes onboarding.
     */
    internal fun doAnonymousSignup() {
        val currentUi = ui // snapshot since this is captured inside closure.

        ApiModulator.runAsync {
            val googleAdId = Smore.getInstance().googleAdIdHelper.advertisingId
            val response = ApiModulator.createAccessToken(null, null, null, googleAdId)

            if (response is ApiResponse.Failure) {
                val restError = ApiModulator.asRestError(response)
                ApiModulator.runMain {
                    Timber.d("doAnonymousSignup: failure")
                    CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(restError))
                    Smore.getInstance().deleteAppUser()
                    currentUi?.stopAnimation()
                }
            } else {
                ApiModulator.runMain {
                    Timber.d("doAnonymousSignup: success")
                    // A null token body skips initialization but still calls finishUpOnBoarding,
                    // which returns early when there is no user with an identity.
                    val accessTokenResponse = response.getOrNull()
                    if (accessTokenResponse != null) {
                        Smore.getInstance().initializeAppUser(
                            accessTokenResponse.data.uuid,
                            accessTokenResponse.identity,
                            "login"
                        )
                    }
                    Smore.getLifecycle().addEventOnboardingAnonymous(true)
                    finishUpOnBoarding()
                }
            }
        }
    }

    /**
     * Initializes the app user as a signup and passes it a callback that sends referral and
     * install-attribution analytics.
     */
    internal fun handleSignupAttribution(identity: Identity, token: String, referral_code: String?) {
        val callback = GenericCallback {
            // The referral event is sent only for a non-empty code.
            if (referral_code != null && referral_code.length != 0) {
                FirebaseEvents.sendEventReferralSignup(referral_code)
            }
            val installAttributionCode = Smore.getInstance().localStore.installAttributionCode
            // "none" and "unknown" each map to a fixed event. Any other value is looked up as a
            // campaign code, and that branch requires the code to be non-null.
            if (installAttributionCode == "none") {
                FirebaseEvents.sendEvent("app_signup_none")
            } else if (installAttributionCode == "unknown") {
                FirebaseEvents.sendEvent("app_signup_unknown")
            } else {
                processAdCampaignCode(installAttributionCode!!)
            }
        }

        Smore.getInstance().initializeAppUser(token, identity, "signup", callback)
    }

    /**
     * Resolves an install campaign code through a realtime database lookup and records analytics
     * properties from the result.
     */
    fun processAdCampaignCode(code: String) {
        Smore.getInstance().processAdCampaignCode(code, object : RtdDataSnapshotCallback {
            override fun success(dataSnapshot: DataSnapshot) {
                Timber.d("processAdCampaignCode: success")
                FirebaseEvents.sendEventAccountCreated()

                try {
                    // Both a missing value and the literal string "null" count as not found.
                    if (dataSnapshot.getValue() != null && dataSnapshot.getValue() != "null") {
                        val adCampaign = dataSnapshot.getValue(AdCampaign::class.java)!!
                        // The code from the argument is written onto the campaign, so att_code
                        // reports the code that was looked up.
                        adCampaign.code = code
                        FirebaseEvents.sendEvent(adCampaign.getFirebaseEventKey("app_signup"))
                        FirebaseEvents.setUserPropertyToAnalytics("att_code", adCampaign.code)
                        FirebaseEvents.setUserPropertyToAnalytics("att_source", adCampaign.source)
                        FirebaseEvents.setUserPropertyToAnalytics("att_campaign", adCampaign.campaign)
                    } else {
                        // An unknown code sends an error event, keeps the raw code as att_code and
                        // sets source and campaign to "none".
                        FirebaseEvents.sendEvent(
                            "app_signup_error",
                            Pair.create("code", code),
                            Pair.create("error", "Could not find code in Firebase RTD")
                        )
                        FirebaseEvents.setUserPropertyToAnalytics("att_code", code)
                        FirebaseEvents.setUserPropertyToAnalytics("att_source", "none")
                        FirebaseEvents.setUserPropertyToAnalytics("att_campaign", "none")
                    }
                } catch (e: Exception) {
                    // Parsing or analytics exceptions are only logged, so the clearing below still
                    // runs.
                    Timber.e(e)
                }

                // Both stored codes are cleared on the success path, and the failure path below
                // clears them the same way.
                Smore.getInstance().localStore.clearInstallAttributionCode()
                Smore.getInstance().localStore.clearReferralCode()
            }

            override fun failure(code: String, msg: String) {
                Timber.d("processAdCampaignCode: failure")

                FirebaseEvents.sendEvent("app_signup_error", Pair.create("code", code), Pair.create("error", msg))
                // The account-created event is sent on lookup failure too, not only on success.
                FirebaseEvents.sendEventAccountCreated()

                FirebaseEvents.setUserPropertyToAnalytics("att_code", code)
                FirebaseEvents.setUserPropertyToAnalytics("att_source", "none")
                FirebaseEvents.setUserPropertyToAnalytics("att_campaign", "none")

                Smore.getInstance().localStore.clearInstallAttributionCode()
                Smore.getInstance().localStore.clearReferralCode()
            }
        })
    }


    /**
     * Used after a duplicated-identity error. It makes the same access-token request as
     * doAnonymousSignup, but a failure keeps the app user and onboarding is recorded as not
     * anonymous.
     */
    internal fun loginWithGoogleAdIdInsteadOfSignup() {
        val currentUi = ui

        ApiModulator.runAsync {
            val googleAdId = Smore.getInstance().googleAdIdHelper.advertisingId
            val response = ApiModulator.createAccessToken(null, null, null, googleAdId)

            if (response is ApiResponse.Failure) {
                val restError = ApiModulator.asRestError(response)
                ApiModulator.runMain {
                    Timber.d("loginWithGoogleAdIdInsteadOfSignup failure: %s", restError)
                    CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(restError))
                    currentUi?.stopAnimation()
                }
            } else {
                ApiModulator.runMain {
                    val accessTokenResponse = response.getOrNull()
                    if (accessTokenResponse != null) {
                        Smore.getInstance().initializeAppUser(
                            accessTokenResponse.data.uuid,
                            accessTokenResponse.identity,
                            "login"
                        )
                    }
                    Smore.getLifecycle().addEventOnboardingAnonymous(false)
                    finishUpOnBoarding()
                }
            }
        }
    }

    /**
     * Needs an app user with an identity; without one it returns without stopping the animation.
     */
    internal fun finishUpOnBoarding() {
        val appUser = Smore.getInstance().appUser
        if (appUser == null || appUser.identity == null) {
            return
        }

        // Snapshot of ui, because the blocks below run later on other threads.
        val currentUi = ui

        ApiModulator.runAsync {
            val uuid = appUser.identity.uuid
            val response = ApiModulator.getIdentity(uuid)

            if (response is ApiResponse.Failure) {
                val restError = ApiModulator.asRestError(response)
                ApiModulator.runMain {
                    Timber.d("finishUpOnBoarding: failure")
                    currentUi?.stopAnimation()
                    // The animation is stopped before the server-down check, so every failure path
                    // leaves it stopped.
                    if (NetworkTools.getInstance().checkServerDown(restError)) {
                        return@runMain
                    }
                    Timber.d("restError: %s", restError)
                    // An error code of 8 logs out through the main activity; other codes are only
                    // logged.
                    if (restError.code == 8) {
                        currentUi?.mainActivity?.logOut()
                    }
                }
            } else {
                ApiModulator.runMain {
                    val userData = response.getOrNull()
                    Timber.d("finishUpOnBoarding: success")
                    if (userData != null && userData.data != null) {
                        // The refreshed identity is applied with an empty With set.
                        Smore.getInstance().updateIdentity(userData.data, false, EnumSet.noneOf(Identity.With::class.java))
                    }
                    Smore.getInstance().getNewTransactions(false)
                    // Finish events are sent in this order after the transactions refresh is
                    // requested.
                    OnBoardingPresenter.sendOnboardingFinishEvent()

                    FirebaseEvents.sendEventOnboardingFinish()
                    Smore.getInstance().trySendingAppsFlyerEvent("onboarding_finish")

                    // Without overlay permission, onboarding continues to the fragment chosen by
                    // DifferentialNavigator. With the permission, the activity restarts for login,
                    // but only if the ui snapshot is present.
                    if (!PermissionManager.hasOverlayPermission()) {
                        FlowStack.goTo(
                            DifferentialNavigator.Companion.getAfterLoginFragment(currentUi?.mainActivity)
                        )
                    } else {
                        if (currentUi != null) {
                            restartMainActivityToRelogin(currentUi.mainActivity)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Clears the relogin flag, then restarts the given activity for login.
         */
        fun restartMainActivityToRelogin(activity: FragmentActivity?) {
            Smore.getInstance().setIsRelogin(false)
            ActivityUtil.restartForLogin(activity)
        }
    }
}
