/*
 * Supplies the refer screen with settings-backed text and numbers, an icon chosen from the user's
 * ad profile, and the list of referred users. getReferents needs a signed-in user with an
 * identity, fetches referents by the identity's uuid on a background thread, and stores them and
 * runs the callback on the main thread. Every path, including missing user or identity and a
 * failed request, ends in a single finish call.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.ReferralReferent
import com.syverex.SmoreApp.fragments.ReferFragment
import com.syverex.SmoreApp.helpers.GenericCallback
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

class ReferPresenter(referFragment: ReferFragment) : FlowPresenter(null, referFragment) {

    /**
     * Stays null until a response carries data; a failure or an empty response keeps whatever an
     * earlier fetch stored.
     */
    var referentsList: List<ReferralReferent>? = null
        private set

    val referDetailsText: String
        get() = Smore.getInstance().settings.referDetailsText

    val firstCashoutMinimumUsageDays: Int
        get() = Smore.getInstance().settings.firstCashoutMinimumUsageDays

    val referrerBonusPoints: Int
        get() = Smore.getInstance().settings.referrerBonus

    val personIcon: Int
        get() {
            val appUser = Smore.getInstance().appUser
            // The female drawable is the default: no user, no ad profile, or isMale false or null
            // all land on it.
            return if (appUser == null) {
                R.drawable.refer_female
            } else if (appUser.adProfile?.isMale == true) {
                R.drawable.refer_male
            } else {
                R.drawable.refer_female

            }
        }

    fun getReferents(completionCallback: GenericCallback?) {
        val appUser = Smore.getInstance().appUser
        if (appUser == null) {
            finish(completionCallback)
            return
        }

        val identity = appUser.identity
        if (identity == null) {
            finish(completionCallback)
            return
        }

        ApiModulator.runAsync {
            val referrerResponse = ApiModulator.getReferents(identity.uuid)
            // The callback still runs on failure, so the caller cannot tell a failure from success
            // by the callback alone.
            if (referrerResponse is ApiResponse.Failure) {
                ApiModulator.runMain { finish(completionCallback) }
            } else {
                ApiModulator.runMain {
                    // If the response or its data is null, referentsList is left unchanged but
                    // finish still runs below.
                    referrerResponse.getOrNull()
                        .let { it?.data }
                        .let { referralData ->
                            if (referralData != null) {
                                referentsList = referralData.referents
                            }
                        }
                    finish(completionCallback)
                }
            }
        }
    }

    /**
     * A null callback makes this a no-op.
     */
    internal fun finish(completionCallback: GenericCallback?) {
        if (completionCallback != null)
            completionCallback.run()
    }

    companion object {

        private val TAG = ReferPresenter::class.java.simpleName
    }
}
