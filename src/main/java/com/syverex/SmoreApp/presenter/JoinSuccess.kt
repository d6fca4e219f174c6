/*
 * Continues signup after identity creation. A response carrying a token records attribution, then
 * moves to a phone update or to anonymous signup. Anything else resets the button, shows a generic
 * error and posts updateViewText.
 */
package com.syverex.SmoreApp.presenter

import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.events.updateViewText
import com.syverex.SmoreApp.helpers.CommonTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

fun joinSuccess(
    result: ApiResponse<IdentityResponse>,
    presenter: OnBoardingPresenter,
    finalReferralCode: String?,
    phoneNumber: String?,
) {
    val joinResponse: IdentityResponse? = result.getOrNull()

    Timber.d("join success: %s", joinResponse.toString())
    // Needs data and its access_token to be non-null; a body with data but no token takes the
    // error branch.
    if (joinResponse?.data != null && joinResponse.data!!.access_token != null) {
        val authenticationResponse = joinResponse.data
        val token = authenticationResponse!!.access_token
        presenter.handleSignupAttribution(authenticationResponse, token, finalReferralCode)
        // A phone number leads to a phone update request; null leads to anonymous signup.
        if (phoneNumber != null) {
            presenter.sendPhoneUpdateRequest(phoneNumber, true)
        } else {
            presenter.doAnonymousSignup()
        }
    } else {
        presenter.resetSpinButton()
        CommonTools.getInstance().showErrorSnackBar(Smore.getInstance().getString(R.string.something_wrong))
        EventBus.getDefault().post(updateViewText())
    }
}
