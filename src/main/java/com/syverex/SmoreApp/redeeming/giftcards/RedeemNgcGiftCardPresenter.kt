/*
 * Backs the gift card redemption screen by turning the chosen fixed-value card of the vendor held
 * in the presenter's model into a redemption request. Each redeem path first checks the card's
 * points against the app-wide minimum, then calls the server on a background thread and switches
 * to the main thread to show an error or leave the screen. Every path that leaves the screen goes
 * through close, which tries a review dialog only when response data arrived. The companion holds
 * static helpers that push follow-up dialogs onto the flow stack after a redemption. Call
 * selectGiftCard before redeeming, or the first card is used.
 */
package com.syverex.SmoreApp.redeeming.giftcards

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.eltedex.flowstack.FlowStack
import com.google.android.material.snackbar.Snackbar
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.GiftCardVendor
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse
import com.syverex.SmoreApp.data.model.VendorInventoryFixed
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA
import com.syverex.SmoreApp.fragments.EarnMorePointsNotificationDialogFragment
import com.syverex.SmoreApp.fragments.HighValueReferralDialog
import com.syverex.SmoreApp.fragments.ShareOnFacebookDialog
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.NetworkTools
import com.syverex.SmoreApp.redeeming.RedeemConfirmationDialog
import com.syverex.SmoreApp.redeeming.RedeemConfirmationDialogCallback
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

class RedeemNgcGiftCardPresenter(
    vendor: GiftCardVendor?,
    redeemGiftCardFragment: RedeemNgcGiftCardFragment?
) : FlowPresenter(
    vendor, redeemGiftCardFragment
) {
    /**
     * Index into the vendor's fixed inventory; it starts at 0 and is never range-checked, so an
     * index past the list makes the get in getSelectedGiftCard throw.
     */
    private var mSelectedGiftcard: Int = 0
    /**
     * Redeem path used from the confirmation dialog; onRequestComplete runs on the main thread
     * once the server has answered, on success or failure, but not when the minimum check fails.
     */
    fun redeem(confirmationDialog: RedeemConfirmationDialog?, onRequestComplete : RedeemConfirmationDialogCallback? ) {
        val giftcard: VendorInventoryFixed = getSelectedGiftCard()
        if (!checkGiftHasTheMinimumRequiredPoints(giftcard)) {
            // The check has already shown its snackbar; a null response sends the user home with
            // no review dialog.
            close(null as RedeemGiftCardResponse?)
        } else {

            // getVendor()!! inside the background block throws if the model is null.
            ApiModulator.runAsync {
                val response = ApiModulator.redeemGiftCard(
                    getVendor()!!.uuid, giftcard.pointsCount, giftcard.valueInCents
                )
                if (response is ApiResponse.Failure) {
                    val e = ApiModulator.asRestError(response)
                    ApiModulator.runMain {
                        // Runs before the server-down check so the dialog is handled even when the
                        // block returns early.
                        onRequestComplete?.run(confirmationDialog)
                        // Server-down errors are handled by NetworkTools itself
                        if (NetworkTools.getInstance().checkServerDown(e)) return@runMain
                        // On failure the screen stays open and only the error message is shown.
                        CommonTools.getInstance().showErrorSnackBar(
                            e.message
                        )
                    }
                } else {
                    ApiModulator.runMain {
                        onRequestComplete?.run(confirmationDialog)
                        getVendor()?.let {
                            sendFirebaseEvent(
                                it.uuid,
                                it.name,
                                giftcard.getPointsCount()
                            )
                        }
                        // A successful response can still give null data, which takes the plain
                        // go-home branch of close.
                        close(response.getOrNull())
                    }

                }
            }
        }
    }

    /**
     * Same request as redeem, but the caller supplies the activity and there is no dialog
     * callback; a failure also closes the screen, and the analytics event is sent from the
     * background thread.
     */
    fun redeemFromFaceDetection(mainActivity: BaseMainActivity?) {
        val giftcard: VendorInventoryFixed = getSelectedGiftCard()
        if (!checkGiftHasTheMinimumRequiredPoints(giftcard)) {
            close(null as RedeemGiftCardResponse?, mainActivity)
        } else {
            ApiModulator.runAsync {
                val response = ApiModulator.redeemGiftCard(
                    getVendor()!!.uuid, giftcard.pointsCount, giftcard.valueInCents
                )
                if (response is ApiResponse.Failure) {
                    val e = ApiModulator.asRestError(response)
                    ApiModulator.runMain {
                        // When the server is down the block returns before close, so the screen
                        // stays where it is.
                        if (NetworkTools.getInstance().checkServerDown(e)) return@runMain
                        close(null as RedeemGiftCardResponse?, mainActivity)
                        CommonTools.getInstance().showErrorSnackBar(
                            e.message
                        )
                    }
                } else {
                    getVendor()?.let {
                        sendFirebaseEvent(
                            it.uuid,
                            it.name,
                            giftcard.pointsCount
                        )
                    }
                    ApiModulator.runMain { close(response.getOrNull(), mainActivity) }

                }
            }
        }
    }

    /**
     * Shows the error snackbar itself before returning false. Example: with a minimum of 500, a
     * 250-point card shows the message with 500 and fails, while a 500-point card passes because
     * the comparison is strict.
     */
    private fun checkGiftHasTheMinimumRequiredPoints(giftcard: VendorInventoryFixed): Boolean {
        val min = Smore.getInstance().settings.minimumRedemptionPoints
        if (giftcard.getPointsCount() < min) {
            CommonTools.getInstance().showErrorSnackBar(
                Smore.getInstance().getString(R.string.redeem_at_least, min)
            )
            return false
        }
        return true
    }

    /**
     * Sends the same event name and three keys to Firebase and AppsFlyer; the points count goes as
     * a string, so 250 becomes "250".
     */
    private fun sendFirebaseEvent(vendorId: String, vendorName: String, amount: Int) {
        val bundle = Bundle()
        bundle.putString("vendor_id", vendorId)
        bundle.putString("vendor_name", vendorName)
        bundle.putString("value", amount.toString())
        FirebaseEvents.sendEvent("gift_card_redeemed", bundle)
        val appFlayerEvent: MutableMap<String, Any> = HashMap()
        appFlayerEvent.put("vendor_id", vendorId)
        appFlayerEvent.put("vendor_name", vendorName)
        appFlayerEvent.put("value", amount.toString())
        Smore.getInstance().trySendingAppsFlyerEvents("gift_card_redeemed", appFlayerEvent)
    }


    /**
     * Finds the activity through the fragment held in ui; if ui is null nothing happens, and a
     * non-null ui of another type makes the cast throw.
     */
    protected fun close(data: RedeemGiftCardResponse?) {
        val fragment: RedeemNgcGiftCardFragment? = ui as RedeemNgcGiftCardFragment?
        if (fragment != null) close(data, fragment.getMainActivity())
    }

    /**
     * A null activity makes this a no-op; otherwise the bottom navigation is shown again on both
     * branches.
     */
    fun close(data: RedeemGiftCardResponse?, mainActivity: BaseMainActivity?) {
        if (mainActivity != null) {
            if (data != null) {
                mainActivity.goToHomeAndTryToShowReviewDialog(data)
            } else {
                mainActivity.selectAndGoToHome(false)
            }
            mainActivity.showBottomNavigationView()
        }
    }

    fun selectGiftCard(index: Int) {
        mSelectedGiftcard = index
    }

    fun getSelectedGiftCard(): VendorInventoryFixed {
        // model!! throws when no vendor is set.
        return (model!! as GiftCardVendor).getInventory().getFixed().get(mSelectedGiftcard)
    }

    fun getVendor(): GiftCardVendor? {
        return model as GiftCardVendor?
    }

    fun selectVendor() {
        val bundle = Bundle()
        // Analytics only; selecting a vendor changes no presenter state.
        bundle.putString("vendor_id", (model!! as GiftCardVendor).getUuid())
        bundle.putString("vendor_name", (model!! as GiftCardVendor).getName())
        FirebaseEvents.sendEvent("gift_card_selected", bundle)
    }

    companion object {
        /**
         * Returns true only when referrals are enabled and a user exists who has not redeemed; a
         * null user counts as having redeemed, so false.
         */
        @kotlin.jvm.JvmStatic
        fun tryShowNormalReferral(): Boolean {
            val referrals_enabled = Smore.getInstance().settings.referralsEnabled
            val hasNotRedeemed = Smore.getInstance().appUser?.let { !it.hasRedeemed() } ?: false
            if (referrals_enabled && hasNotRedeemed) {
                FlowStack.goTo(EarnMorePointsNotificationDialogFragment.newInstance())
                return true
            }
            return false
        }

        fun showRedeemSuccessDialog(onExit: Runnable?) {
            // Facebook sharing takes precedence; the alert is pushed only when sharing is off, and
            // onExit is handed to whichever dialog is shown.
            if (!tryShowFacebookSharing(onExit)) {
                val dialog = DialogAlertFragmentA.newInstance(
                    Smore.getInstance().getString(R.string.first_app_review_flow_dialog_title),
                    null,
                    Gravity.CENTER,
                    onExit,
                    null
                )
                dialog.setOkText(Smore.getInstance().getString(R.string.done))
                FlowStack.goTo(dialog)
            }
        }

        fun tryShowHighValueReferral(data: RedeemGiftCardResponse): Boolean {
            // Needs both a high-value referral object and its eligibility flag; either missing
            // gives false and nothing is pushed.
            if (data.getHighValueReferral() != null && data.getHighValueReferral()!!.is_eligible) {
                FlowStack.goTo(HighValueReferralDialog.newInstance(data))
                return true
            } else {
                return false
            }
        }

        fun tryShowFacebookSharing(onExit: Runnable?): Boolean {
            // A true result means a dialog was pushed, which is how showRedeemSuccessDialog knows
            // to skip its own alert.
            if (Smore.getInstance().settings.isFacebookSharingOn) {
                FlowStack.goTo(ShareOnFacebookDialog(onExit))
                return true
            } else {
                return false
            }
        }

        protected fun displaySuccessSnackbar() {
            // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed; the DISMISS action's
            // listener does nothing itself.
            CommonTools.getInstance().showSuccessSnackBar(
                CommonTools.getInstance().getmContainer(),
                Smore.getInstance().getString(R.string.redeem_success_snackbar),
                Snackbar.LENGTH_INDEFINITE,
                "DISMISS",  { view: View? -> })

        }
    }
}
