/*
 * Asks the server to send a phone login link and reports the outcome to the user. On failure it
 * shows the server's error. On success it logs an initial or retry onboarding event and shows a
 * confirmation. On both paths the spin button is reset.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.data.model.TokenWrapper
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun sendMagicLinkRequest(
    onboardingAutologinUri: String,
    number: String,
    secret: String,
    initial: Boolean,
    presenter: OnBoardingPresenter
){
    val response = ApiModulator.phoneLoginLinkRequest(onboardingAutologinUri, number, secret)

    if (response is ApiResponse.Failure) {
        // UI updates must run on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            val ae = ApiModulator.asRestError(response)
            CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(ae))
            presenter.resetSpinButton()
        }
    } else{
        // The initial flag separates a first request from a retry, and each is logged as a
        // different analytics event.
        if (initial) {
            FirebaseEvents.sendEventOnboardingPhoneNumber()
        }
        else {
            FirebaseEvents.sendEventOnboardingPhoneNumberRetry()
        }

        val tokenWrapper= response.getOrNull() as TokenWrapper?
        val body = tokenWrapper?.data

        // Runs in a fresh Main-dispatcher scope, so the snackbar and button reset work even when
        // this function is called off the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            CommonTools.getInstance().showSuccessSnackBar("We sent you a login link!")
            presenter.resetSpinButton()
        }
    }
}
