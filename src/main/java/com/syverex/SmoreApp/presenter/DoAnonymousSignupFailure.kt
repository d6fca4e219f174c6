/*
 * Turns a failed anonymous signup response into a REST error, restores the spin button and shows
 * that error's message in a snackbar.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.data.model.AuthenticationResponse
import com.syverex.SmoreApp.helpers.CommonTools
import com.skydoves.sandwich.ApiResponse

fun doAnonymousSignupFailure(result: ApiResponse<AuthenticationResponse>, presenter: OnBoardingPresenter) {
        // This is a plain let, not ?.let, so the block runs on every call.
        ApiModulator.asRestError(result).let { restError ->
            presenter.resetSpinButton()
            CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(restError))
        }
    }
