/*
 * Handles a successful login request. Manual logins get a snackbar saying a link was sent. An
 * auto-login that returns a token opens the autologin deep link built from it through the main
 * activity. The spin button is reset in both cases.
 */
package com.syverex.SmoreApp.presenter

import android.net.Uri
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.TokenWrapper
import com.syverex.SmoreApp.fragments.OnBoardingFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

fun loginSuccess(
    isAutoLoginEmail: Boolean,
    presenter: OnBoardingPresenter,
    result: ApiResponse<TokenWrapper>,
) {
    // The snackbar is shown before the response body is read, so it appears even when the body is
    // null.
    if (!isAutoLoginEmail) {
        CommonTools.getInstance().showSuccessSnackBar("We sent you a login link!")
    }
    presenter.resetSpinButton()
    val emailResp = result.getOrNull()
    if (emailResp != null) {
        if (isAutoLoginEmail && emailResp.data != null) {
            // A missing token or a null UI ends the flow quietly after the button reset; the UI
            // must be an OnBoardingFragment for the cast below.
            if (emailResp.data!!.token != null && presenter.getUi() != null) {
                // Build the auto-login deep link from the returned token
                val uri = Uri.parse(
                    Smore.getInstance().getString(R.string.data_scheme) + "://autologin?rt=login&t=" + emailResp.data!!.token
                )
                (presenter.getUi()!! as OnBoardingFragment).mainActivity.doAutoLogin(uri)
            }
        }
    }
}
