/*
 * Static helpers for Java callers. They restart the current activity after login, finish an
 * activity, and choose which referral prompt follows a gift-card redemption. A null activity is
 * logged and ignored rather than failing.
 */
package com.syverex.SmoreApp

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.redeeming.giftcards.RedeemNgcGiftCardPresenter
import timber.log.Timber

object ActivityUtil {
    @JvmStatic
    @JvmOverloads
    fun restartForLogin(activity: FragmentActivity?, logLogin: Boolean = true) {
        if (logLogin) {
            FirebaseEvents.sendEventLoginSuccess()
        }

        restartActivity(activity)
    }

    /**
     * This restarts all fragments in the app.
     */
    @JvmStatic
    fun restartActivity(activity: FragmentActivity?) {
        if (activity == null) {
            Timber.d("Activity for restartActivity is null!")
            return
        }

        // The local store is updated from the activity before the activity is finished and
        // relaunched.
        Smore.getInstance().localStore.let {
            it.update(activity)
        }

        // The activity's own intent is reused, so the relaunch keeps its action and extras.
        // CLEAR_TOP with NEW_TASK removes activities above it.
        activity.intent.let {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            // Zero transitions around finish and before start suppress the exit and enter
            // animations, alongside NO_ANIMATION.
            activity.overridePendingTransition(0, 0)
            activity.finish()
            activity.overridePendingTransition(0, 0)
            activity.startActivity(it)
        }
    }

    @JvmStatic
    fun finishActivity(activity: FragmentActivity?) {
        if (activity == null) {
            Timber.d("Activity for finishActivity is null!")
            return
        }

        activity.finish()
    }

    @JvmStatic
    fun tryAdditionalReferrals(data: RedeemGiftCardResponse?) {
        // A null response shows nothing. The normal referral is tried only when the high-value one
        // is not shown.
        data?.run {
            if (!RedeemNgcGiftCardPresenter.tryShowHighValueReferral(this)) {
                RedeemNgcGiftCardPresenter.tryShowNormalReferral()
            }
        }
    }
}
