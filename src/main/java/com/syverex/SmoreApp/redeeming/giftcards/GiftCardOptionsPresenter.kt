/*
 * Loads gift card vendors on a background task and then reports back on the main thread. Failures
 * and empty bodies go to the error helper. A body with data replaces giftCardVendors with the
 * active vendors before success() is called. The fragment reads that list inside success(), so the
 * list must be filled first.
 */
package com.syverex.SmoreApp.redeeming.giftcards

import android.os.Bundle
import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.model.GiftCardVendor
import com.syverex.SmoreApp.data.model.GiftCardVendorResponse
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback
import com.syverex.SmoreApp.helpers.NetworkTools
import com.syverex.SmoreApp.redeeming.OptionsPresenter
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

class GiftCardOptionsPresenter(identity: AppUser?, fragment: GiftCardOptionsFragment) : OptionsPresenter(identity, fragment) {
    /**
     * Holds only active vendors from the latest non-null response; a failed request leaves the
     * earlier contents in place.
     */
    val giftCardVendors = mutableListOf<GiftCardVendor>()

    override fun postOptions(callBack: GenericSuccessErrorCallback?) {
        ApiModulator.runAsync {
            val redemptionApiResponse = ApiModulator.getRedemptionVendors()
            // inside async fetch task, run interface updates on foreground thread
            if (redemptionApiResponse is ApiResponse.Failure) {
                ApiModulator.runMain {
                    // If checkServerDown reports the server down, the block returns early with no
                    // snackbar, no failure() call and no analytics event.
                    if (NetworkTools.getInstance().checkServerDown(ApiModulator.asRestError(redemptionApiResponse))) {
                        return@runMain
                    }
                    error(callBack)
                    val errorBundle = Bundle().apply {
                        this.putString("error", ApiModulator.asRestError(redemptionApiResponse).toString())
                    }
                    FirebaseEvents.sendEvent("gift_card_retrieval_error", errorBundle)
                }
            } else {
                // Only non-failure responses reach this point; getOrNull yields the body, or null
                // when there is none.
                val giftCardVendorResponse: GiftCardVendorResponse? = redemptionApiResponse.getOrNull()
                ApiModulator.runMain {
                    if (giftCardVendorResponse != null) {
                        val data = giftCardVendorResponse.data
                        // The list is cleared before the data check, so a response with null data
                        // leaves it empty and also reports failure.
                        giftCardVendors.clear()
                        if (data != null) {
                            for (vendor in data.giftCardVendors) {
                                // Inactive vendors are skipped; of 5 vendors with 2 inactive, 3
                                // are kept, and success() runs even if none remain.
                                if (vendor.isActive) {
                                    giftCardVendors.add(vendor)
                                }
                            }
                            callBack?.success()
                        } else {
                            error(callBack)
                        }
                    } else {
                        // null response
                        error(callBack)
                    }
                }
            }
        }
    }

    /**
     * Shows the snackbar first, then notifies the callback if one was given.
     */
    private fun error(callBack: GenericSuccessErrorCallback?) {
        CommonTools.getInstance().showErrorSnackBar(Smore.getInstance().getString(R.string.gift_card_retrieve_error))
        callBack?.failure()
    }
}
