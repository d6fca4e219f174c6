/*
 * Handles a failed identity creation by logging it and resetting the spin button. Unless
 * checkServerDown reports the server as down, it then either logs in by advertising id on a
 * duplicate identity or shows the error text. An updateViewText event is posted in every case.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.events.updateViewText
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

fun joinFailure(
    result: ApiResponse<IdentityResponse>,
    presenter: OnBoardingPresenter,
    phoneNumber: String?,
) {
    ApiModulator.asRestError(result).let { restError ->
            Timber.d("join failure: %s", restError.toString())
            presenter.resetSpinButton()
            if (!NetworkTools.getInstance().checkServerDown(restError)) {
                // DUPLICATED_IDENTITY switches to the advertising-id login path and carries the
                // phone number along.
                if (restError.getCode() == ApiError.DUPLICATED_IDENTITY.getCode()) {
                    presenter.loginWithGoogleAdIdInsteadOfSignup(phoneNumber)
                } else {
                    CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(restError))
                }
            }
            EventBus.getDefault().post(updateViewText())
    }
}
