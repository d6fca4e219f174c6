/*
 * Keeps one user's onboarding, referral and incentive point state around a server-provided
 * Identity, and stores the object as JSON. setIdentity merges a new identity with the current one:
 * it keeps usage days, A/B groups and the onboard date where the new one lacks them. It then
 * passes the uuid to AppsFlyer, the live-data SDK and the ads SDK. refreshIdentity fetches a fresh
 * identity, feeds it through setIdentity, saves the object and runs the caller's callback.
 * Parceling goes through a single Gson JSON string.
 */
package com.syverex.SmoreApp.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.callbacks.IInitialize
import com.valnevio.livedata.ValnevioLiveDataSdk
import com.valnevio.network.NetworkUtilities
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.admediation.util.AdmixesHelper
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.Identity.With
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.GenericCallback
import com.syverex.SmoreApp.livedata.AccessToken
import com.syverex.SmoreApp.livedata.AppUserLiveData

import java.io.Serializable
import java.util.Date
import java.util.EnumSet
import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

/**
 * The identity is lateinit, so members that read it either check isInitialized first or need
 * setIdentity to have run.
 */
class AppUser() : Serializable, Parcelable {
    var oldPointCount = 0
    var referralCode: String? = null
    var eligibleSearchPoints = 0
    var eligibleRecommendedAppPoints = 0
    var phoneVerificationUuid: String? = null

    lateinit var identity: Identity
        private set
    val adProfile = SmoreAdProfile()
    /**
     * Atomic, so the location bonus is granted once per instance even when two threads ask at the
     * same time.
     */
    private val mGotLocationPoints = AtomicBoolean()
    private var mOnboardingPoints: IntArray? = null
    private var mOnboardingReferralPointsUsed = 0
    /**
     * Uptime in milliseconds when the last refresh started; 0 means no refresh has started yet.
     */
    private var lastUpdateTime: Long = 0

    /**
     * Parses the comma-separated setting into a 1-based table, e.g. "10, 20,30" gives
     * [0,10,20,30], and resets the referral running total; a missing setting leaves both
     * untouched.
     */
    fun fillOnboardingPoints() {
        if (Smore.getInstance().settings.onboardingPoints == null) {
            return
        }
        val pointsString = Smore.getInstance().settings.onboardingPoints
        // dropLastWhile drops trailing empty entries, so "10,20," yields two values; every other
        // entry must parse as an Int or toInt throws.
        val points = pointsString!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Index 0 stays unused so that step n maps to the n-th configured value
        mOnboardingPoints = IntArray(points.size + 1)
        for (i in 1 .. points.size){
            mOnboardingPoints!![i] = points[i-1].trim { it <= ' ' }.toInt()
        }
        mOnboardingReferralPointsUsed = 0
    }

    /**
     * Returns a step's points once and zeroes that slot, so repeating the same step gives 0; a
     * step past the table, or having no table, also gives 0.
     */
    fun takeOnboardingPoints(step: Int): Int {
        var points = 0
        if (mOnboardingPoints != null) {
            if (step < mOnboardingPoints!!.size) {
                points = mOnboardingPoints!![step]
                mOnboardingPoints!![step] = 0
            }
        }
        return points
    }

    /**
     * The first call returns the configured location bonus and every later call returns 0.
     */
    fun takeLocationPoints(): Int {
        if (mGotLocationPoints.compareAndSet(false, true)) {
            return Smore.getInstance().settings.locationIncentivePoints
        }
        return 0
    }

    /**
     * Treats points as a running total and returns only the increase since the last call, e.g. 30
     * then 50 returns 30 then 20.
     */
    fun takeOnboardingReferralPoints(points: Int): Int {
        val receivedPoints = points - mOnboardingReferralPointsUsed
        mOnboardingReferralPointsUsed = points
        return receivedPoints
    }

    fun hasRedeemed(): Boolean {
        return identity.lastCashOutDt != null
    }

    /**
     * Flags missing from with mean the new identity doesn't carry those fields, so they are copied
     * from the current identity, which must then already be set.
     */
    fun setIdentity(newIdentity: Identity, with: EnumSet<With>) {
        val oldIdentity = if (::identity.isInitialized) identity else null
        if (with.contains(With.UsageDays).not()) {
            newIdentity.usageDays = oldIdentity!!.usageDays
        }
        if (with.contains(With.AbGroups).not()) {
            newIdentity.abGroups = oldIdentity!!.abGroups
        }
        identity = newIdentity

        // Keep the previous onboard date when the new identity of the same user lacks it
        if (oldIdentity != null && identity != null && oldIdentity.uuid != null &&
            oldIdentity.uuid == identity.uuid
        ) {
            if (identity.onboardDt == null && oldIdentity.onboardDt != null) {
                DILog.d(
                    "AppUser",
                    "updateIdentity: preserve onboard_dt: ${oldIdentity.onboardDt}"
                )
                identity.onboardDt = oldIdentity.onboardDt
            }
        }

        // Without a uuid the identity is stored but none of the SDKs below is told about the user.
        val uuid = identity.uuid ?: return
        Timber.d("setIdentity: %s", uuid)
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(uuid, Smore.getInstance())
        ValnevioLiveDataSdk.setDefaultUserId(uuid)
        AppUserLiveData.instance.appUser = this
        // The ads SDK gets the uuid only after its initialization reports success.
        AdmixesHelper.initSdk(Smore.getInstance(), object : IInitialize {
            override fun onInitialized() {
                AdmixesAdsSDK.getInstance().updateUserUuid(uuid)
            }

            override fun onFailedToInitialize() {
                Timber.d("Ads sdk Failed to Initialize")
            }
        })

        identity.createdDt?.let {
            FirebaseEvents.setUserCreatedDate(it)
        }
    }

   /**
    * Serializes the whole object with the shared Gson setup; under tests it only logs the JSON and
    * does not store it.
    */
   fun saveToSharedPreferences(){
        val json = CommonTools.getCommonGsonBuilder().create().toJson(this)
        if(!Smore.isTest()) {
            val editor = Smore.getInstance().sharedPreferencesSmore.edit()
            editor.putString(Smore.PREF_APPUSER_KEY, json)
            editor.apply()
        }
        DILog.d("AppUser", "saveAppUser: $json")
    }

    /**
     * Does nothing without an identity, or within IDENTITY_REFRESH_DELAY milliseconds of the last
     * start; both cases send an error event instead.
     */
    fun refreshIdentity(callback: Runnable) {
        if (::identity.isInitialized.not()) {
            val bundle = Bundle()
            bundle.putString("error", "Identity is null")
            FirebaseEvents.sendEvent("refresh_identity_error", bundle)

            return
        }

        if (lastUpdateTime > 0 && SystemClock.uptimeMillis() - lastUpdateTime < IDENTITY_REFRESH_DELAY) {
            Timber.d("refreshIdentity is called too fast")
            val bundle = Bundle()
            bundle.putString("error", "refreshIdentity is called too fast")
            FirebaseEvents.sendEvent("refresh_identity_error", bundle)

            return
        }

        Timber.d("refreshIdentity is called")
        // Stamped before the request, so a slow or failed call still blocks retries for the full
        // delay.
        lastUpdateTime = SystemClock.uptimeMillis()

        NetworkUtilities.refreshIdentity(
            identity
        ) { response ->
            response?.let {
                // Both flags are set, so the server's usage days and A/B groups replace the local
                // ones.
                setIdentity(it.data, EnumSet.of(With.UsageDays, With.AbGroups))
                saveToSharedPreferences()
                callback.run()
                val usageDays = response.data.usageDays ?: 0
                // First-impression date checks are turned on only for users with at most one usage
                // day, or none reported.
                Smore.getInstance().canCheckFirstAdImpressionDate = usageDays <= 1
            }
        }
    }

    val aBTestsFirebaseUserPropriety: String?
        get() = if (::identity.isInitialized.not()) null else identity.abTestsFirebaseUserPropriety


    /**
     * Counts as in progress until an identity with an onboard date exists.
     */
    val isOnBoardingInProgress: Boolean
        get() {
            if (::identity.isInitialized.not()) {
                return true
            }

            return identity.onboardDt == null
        }

    /**
     * Sets the onboard date to now, which turns isOnBoardingInProgress false; an identity must
     * already be set.
     */
    fun fakeOnBoardingInProgress() {
        identity.onboardDt = Date()
    }

    constructor(parcel: Parcel) : this() {
        phoneVerificationUuid = parcel.readString()
        oldPointCount = parcel.readInt()
        referralCode = parcel.readString()
        mOnboardingPoints = parcel.createIntArray()
        mOnboardingReferralPointsUsed = parcel.readInt()
        eligibleSearchPoints = parcel.readInt()
        eligibleRecommendedAppPoints = parcel.readInt()
        lastUpdateTime = parcel.readLong()
    }

    /**
     * Writes the object as one Gson JSON string, which CREATOR.createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val gson = Gson()
        dest.writeString(gson.toJson(this))
    }

    override fun describeContents() = 0

    fun updatePoints(totalPoints: Int) {
        if (::identity.isInitialized.not()) {
            return
        }
        identity.pointCount = totalPoints
    }

    fun awardSearchIncentive() {
        if (::identity.isInitialized.not()) {
            return
        }
        NetworkUtilities.awardSearchIncentive(identity.uuid!!)
    }

    fun awardNewsIncentive(articleId: String?, onSuccess: GenericCallback?) {
        if (::identity.isInitialized.not()) {
            return
        }

        NetworkUtilities.awardNewsIncentive(identity.uuid!!, articleId!!, onSuccess)
    }

    var accessToken: String?
        get() = AccessToken.instance.value
        set(value) {
            AccessToken.instance.value = value
        }

    companion object CREATOR : Parcelable.Creator<AppUser> {
        /**
         * Minimum gap in milliseconds between two refreshIdentity starts.
         */
        private const val IDENTITY_REFRESH_DELAY = 5000

        override fun createFromParcel(parcel: Parcel): AppUser {
            val gson = Gson()
            return gson.fromJson(parcel.readString(), AppUser::class.java)
        }

        override fun newArray(size: Int) = arrayOfNulls<AppUser>(size)
    }
}
