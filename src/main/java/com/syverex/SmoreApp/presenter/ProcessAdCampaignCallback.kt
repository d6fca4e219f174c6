/*
 * Handles the result of looking up an install attribution code in the Firebase Realtime Database
 * when an account is created. On every outcome it sends the account-created event, sets the
 * att_code, att_source and att_campaign user properties, and then clears the stored install
 * attribution and referral codes. A found campaign supplies the signup event key and the property
 * values. A missing value or a failed lookup sends app_signup_error and sets source and campaign
 * to none.
 */
package com.syverex.SmoreApp.presenter

import android.util.Pair

import com.google.firebase.database.DataSnapshot
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AdCampaign
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.RtdDataSnapshotCallback

class ProcessAdCampaignCallback(private val code: String) : RtdDataSnapshotCallback {
    override fun success(dataSnapshot: DataSnapshot) {
        FirebaseEvents.sendEventAccountCreated()
        try {
            // A missing node can arrive either as null or as the string "null", and both count as
            // not found.
            if (dataSnapshot.value != null && dataSnapshot.value != "null") {
                val adCampaign: AdCampaign = dataSnapshot.getValue(AdCampaign::class.java)!!
                // Stores the looked-up code on the campaign, so att_code below reports the code
                // that was queried.
                adCampaign.setCode(code)

                FirebaseEvents.sendEvent(adCampaign.getFirebaseEventKey("app_signup"))

                FirebaseEvents.setUserPropertyToAnalytics("att_code", adCampaign.code)
                FirebaseEvents.setUserPropertyToAnalytics("att_source", adCampaign.source)
                FirebaseEvents.setUserPropertyToAnalytics("att_campaign", adCampaign.campaign)

            } else {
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
            // Any exception while parsing or sending, including the !! on a null result, is logged
            // and dropped so the clearing below still runs.
            DILog.e(OnBoardingPresenter.TAG, e.toString())
        }

        Smore.getInstance().localStore.clearInstallAttributionCode()
        Smore.getInstance().localStore.clearReferralCode()
    }

    /**
     * Here code is this method's parameter, not the constructor value, so att_code gets the code
     * passed with the failure.
     */
    override fun failure(code: String, msg: String) {
        FirebaseEvents.sendEvent(
            "app_signup_error",
            Pair.create("code", code),
            Pair.create("error", msg)
        )
        FirebaseEvents.sendEventAccountCreated()
        FirebaseEvents.setUserPropertyToAnalytics("att_code", code)
        FirebaseEvents.setUserPropertyToAnalytics("att_source", "none")
        FirebaseEvents.setUserPropertyToAnalytics("att_campaign", "none")

        Smore.getInstance().localStore.clearInstallAttributionCode()
        Smore.getInstance().localStore.clearReferralCode()
    }
}
