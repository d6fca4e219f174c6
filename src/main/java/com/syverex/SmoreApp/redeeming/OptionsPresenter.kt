/*
 * Base presenter for the redemption options screen, built on FlowPresenter. It loads vendor
 * options through postOptions, which each subclass implements. Before loading, it refreshes the
 * app user when email or phone is unverified. It fetches the user's usage days asynchronously into
 * mUsageDays. getRedeemIneligibleText reads mUsageDays, so it reflects the last successful fetch,
 * or 0 if none has completed yet. Every network entry point first calls checkModel, which fills in
 * the model from the app user when it is missing.
 */
package com.syverex.SmoreApp.redeeming

import android.os.Bundle
import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.fragments.SmoreFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.GenericCallback
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.util.Locale

abstract class OptionsPresenter(identity: AppUser?, fragment: SmoreFragment) : FlowPresenter(identity, fragment) {
    val TAG = OptionsPresenter::class.java.simpleName

    /**
     * Within this class it is only ever assigned non-null values, and getRedeemIneligibleText
     * relies on this through its !! read.
     */
    var mUsageDays: Int? = 0

    /**
     * Retrieves the vendor options through postOptions, which sends the result to call back
     * @param callBack - {@see GenericSuccessErrorCallback}
     */
    fun getOptionsVendors(callBack: GenericSuccessErrorCallback?) {
        // If no model can be obtained, the method returns without invoking callBack at all.
        if (!checkModel()) return
        if (!CommonTools.isEmailVerified() || !CommonTools.isPhoneVerified()) {
            // refresh appUser if email or phone is not verified then retrieve the vendor options
            if (Smore.getInstance().appUser != null) {
                // postOptions runs inside the refresh completion, and the early return keeps it
                // from being called a second time below.
                Smore.getInstance().appUser!!.refreshIdentity { postOptions(callBack) }
                return
            } else {
                // With no app user, an error event is logged and the method falls through to
                // postOptions without any refresh.
                val params = Bundle()
                params.putString("error", "appUser is null")
                FirebaseEvents.sendEvent(
                    "gift_card_retrieval_error",
                    params
                )
            }
        }
        postOptions(callBack)
    }

    /**
     * Loads the vendor options and sends the result to call back
     * @param callBack - {@see GenericSuccessErrorCallback}
     */
    abstract fun postOptions(callBack: GenericSuccessErrorCallback?)

    /**
     * Takes a network callback so that when usage days is done refreshing we can perform an action after
     *
     * @param callback instance of {@see GenericCallback}.  May be null.
     */
    fun getIdentityUsageDays(callback: GenericCallback?) {
        // As with vendor loading, a missing model means no request is made and callback is never
        // run.
        if (!checkModel()) return
        val uuid = Smore.getInstance().userIdentity.uuid
        ApiModulator.runAsync {
            val response = ApiModulator.getIdentityUsageDays(uuid)

            ApiModulator.runMain {
                // On failure only the server-down check runs: mUsageDays keeps its old value and
                // callback is not invoked.
                if (response is ApiResponse.Failure) {
                    NetworkTools.getInstance().checkServerDown(ApiModulator.asRestError(response))
                } else {
                    // A missing body, data field or usageDays value all resolve to 0.
                    mUsageDays = response.getOrNull()?.data?.usageDays ?: 0
                    if (callback != null) {
                        callback.run()
                    }
                }
            }
        }
    }

    /**
     * Lazily sets the model from the app user. It returns false only when both the model and the
     * app user are null.
     */
    fun checkModel(): Boolean {
        if (model == null) {
            setModel(Smore.getInstance().getAppUser())
        }
        return model != null
    }

    fun getRedeemIneligibleText(): String {
        val settings: Settings = Smore.getInstance().getSettings()
        val minNumberOfUsageDays = settings.firstCashoutMinimumUsageDays
        val minPointToRedeem = settings.minimumFirstRedemptionPoints
        val points = Smore.getInstance().getUserIdentity().pointCount
        val usageDays: Int = mUsageDays!!
        // Example: with a minimum of 5 days and 3 used, usageDaysUntil is 2 and s is "s". The
        // string is formatted with 5, 2 and "s". If usageDaysUntil is 1, s is empty.
        val usageDaysUntil = minNumberOfUsageDays - usageDays
        val s: String
        s = if (usageDaysUntil == 1) {
            ""
        } else {
            "s"
        }
        val daysToText: String
        // The usage-days message takes priority. The points message is reached only when
        // usageDaysUntil is 0 or negative and pointCount is below the minimum. Otherwise the
        // default not-eligible text is returned.
        daysToText = if (usageDaysUntil > 0) {
            String.format(
                Locale.US, Smore.getInstance().getString(R.string.redeem_after_usage_days_text),
                minNumberOfUsageDays, usageDaysUntil, s
            )
        } else if (points < minPointToRedeem) {
            String.format(Locale.US, Smore.getInstance().getString(R.string.redeem_after_enough_points_text))
        } else {
            Smore.getInstance().getString(R.string.redeem_not_eligible_default_text)
        }
        return daysToText
    }
}
