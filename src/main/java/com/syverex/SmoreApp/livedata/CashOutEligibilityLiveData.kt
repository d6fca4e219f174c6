/*
 * Publishes a message saying why the user cannot cash out yet, or an empty string when they can,
 * recomputed each time the LiveData gains an active observer. Users whose identity is not yet
 * marked eligible are checked against usage days, fetched from the server once and then kept in
 * usageDays, and then against the first-redemption points minimum; eligible users are checked only
 * against the regular points minimum.
 */
package com.syverex.SmoreApp.livedata

import androidx.lifecycle.MutableLiveData
import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import timber.log.Timber
import java.util.Locale

class CashOutEligibilityLiveData : MutableLiveData<String>() {
    /**
     * Holds -1 until a request succeeds, then the server's count, or 0 if the response has none,
     * after which no further request is made.
     */
    private var usageDays = -1

    override fun onActive() {
        super.onActive()
        Timber.d("onActive: %s", this)
        checkEligibility()
    }

    private fun checkEligibility() {
        val identity = Smore.getInstance().getUserIdentity()
        val minPoints = Smore.getInstance().getSettings().minimumRedemptionPoints
        Timber.d("checkEligibility")
        if (!identity.cashOutEligible) {
            Timber.d("isCashOutEligible")
            if (usageDays < 0) {
                requestUsageDays()
            } else {
                checkUsageDaysEligibility()
            }
        } else if (identity.pointCount < minPoints) {
            Timber.d("minPoints")
            postValue(Smore.getInstance()
                .getString(R.string.redeem_after_enough_points_text))
        } else {
            postValue("")
        }
    }

    private fun requestUsageDays() {
        Timber.d("requestUsageDays")
        val uuid = Smore.getInstance().getUserIdentity().uuid
        ApiModulator.runAsync {
            val response = ApiModulator.getIdentityUsageDays(uuid)
            // On failure only the server-down check runs, so no message is posted and usageDays
            // stays -1, which makes the next activation request again.
            if (response is ApiResponse.Failure) {
                NetworkTools.getInstance().checkServerDown(ApiModulator.asRestError(response))
            } else {
                Timber.d("requestUsageDays: success!")
                val identityResponse: IdentityResponse? = response.getOrNull()
                usageDays = identityResponse?.data?.usageDays ?: 0
                checkUsageDaysEligibility()
            }
        }
    }

    private fun checkUsageDaysEligibility() {
        Timber.d("checkUsageDaysEligibility")
        val settings = Smore.getInstance().getSettings()
        val minDays = settings.firstCashoutMinimumUsageDays
        val minPoints = settings.minimumFirstRedemptionPoints
        val points = Smore.getInstance().getUserIdentity().pointCount
        // Worked example: with a 7-day minimum and 5 days used, days is 2 and plural is "s"; zero
        // or fewer remaining days moves on to the points check.
        val days = minDays - usageDays
        val plural = if (days == 1) "" else "s"
        var message: String
        if (days > 0) {
            message = String.format(Locale.US,
                Smore.getInstance()
                    .getString(R.string.redeem_after_usage_days_text),
                minDays,
                days,
                plural)
        } else if (points < minPoints) {
            message = String.format(Smore.getInstance()
                .getString(R.string.redeem_after_enough_points_text))
        } else {
            message = Smore.getInstance()
                .getString(R.string.redeem_not_eligible_default_text)
        }
        // postValue works from any thread, so this is fine whether it is reached from onActive or
        // from the runAsync callback.
        postValue(message)
    }
}
