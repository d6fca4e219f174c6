/*
 * Shows the login error in a dialog unless checkServerDown reports the server as down, then always
 * resets the spin button.
 */
package com.syverex.SmoreApp.presenter

import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.helpers.NetworkTools

fun loginFailure(
    restError: RestError, presenter: OnBoardingPresenter) {
        if (!NetworkTools.getInstance().checkServerDown(restError)) {
            Authenticator.showErrorDialog(ApiError.returnErrorString(restError))
        }
        presenter.resetSpinButton()
    }
