/*
 * Fetches a high-value referral code in the background and turns it into a `Referral` whose URL
 * `ReferralHelper` fills in. It then hands that referral, or null on failure, to the dialog on the
 * main thread. `getBonus` and `dollarsString` read the referrer bonus from the gift card given at
 * construction and format it as a dollar amount.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.data.Referral
import com.syverex.SmoreApp.data.model.HighValueReferralResponse
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse
import com.syverex.SmoreApp.fragments.HighValueReferralDialog
import com.syverex.SmoreApp.helpers.ReferralHelper
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.util.Locale

class HighValueReferralPresenter(fragment: HighValueReferralDialog?, private val mGiftcard: RedeemGiftCardResponse) : FlowPresenter(null, fragment) {
    override fun getUi(): HighValueReferralDialog? = super.getUi() as HighValueReferralDialog?

    fun getBonus(): Int {
        // Throws if the gift card carries no high-value referral.
        return mGiftcard.highValueReferral!!.referrer_bonus
    }

    val dollarsString: String
        get() {
            val bonus = getBonus()
            val dollars: String
            // The bonus is in cents. For example, 500 becomes "5" and 250 becomes "2.50".
            // Locale.US keeps the decimal separator a period.
            dollars = if (bonus % 100 == 0) {
                (bonus / 100).toString()
            } else {
                String.format(Locale.US, "%.2f", bonus / 100.0)
            }
            return dollars
        }

    fun requestHighValueReferral() {
        ApiModulator.runAsync({
            val highValueReferralResponse = ApiModulator.getHighValueReferral()
            // The network call runs off the main thread, while both outcomes switch to the main
            // thread before touching the UI.
            if (highValueReferralResponse is ApiResponse.Failure<*>) {
                ApiModulator.runMain { done(null) }
            }
            if (highValueReferralResponse is ApiResponse.Success) {
                val referral = highValueReferralResponse.getOrNull() as HighValueReferralResponse?
                if (referral != null) {
                    ApiModulator.runMain { onSuccess(referral) }
                }
            }
        })
    }

    private fun onSuccess(highValueReferralResponse: HighValueReferralResponse) {
        val code = highValueReferralResponse.highValueReferralCode
        val referral = Referral()
        referral.code = code
        // Once the URL update reports back, the dialog gets the referral on success and null
        // otherwise.
        ReferralHelper(referral).updateUrl(referral) { success: Boolean -> done(if (success) referral else null) }
    }

    private fun done(referral: Referral?) {
        // If the dialog is no longer attached, `ui` is null and the result is dropped.
        val fragment = ui
        fragment?.triggerPickerOnMainActivity(referral)
    }
}
