/*
 * Requests a login link by email when how is 1 and by phone for any other value, then reports the
 * outcome on the main thread. A failure becomes a RestError and goes to loginFailure. A success
 * first logs an analytics event, which is chosen by how == 2 rather than by the request branch. It
 * then hands the response to loginSuccess together with an auto-login flag.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun loginSuspend(how: Int, loginAutologinUri: String, phoneOrEmail: String, secret: String?, presenter: OnBoardingPresenter) {
    val apiResponse = if (how == 1) {
        // The email path needs a non-null secret; a null secret throws here before any request is
        // sent.
        ApiModulator.sendLoginLinkEmail(loginAutologinUri, phoneOrEmail, secret!!)
    } else {
        ApiModulator.phoneLoginLinkRequest(loginAutologinUri, phoneOrEmail, secret)
    }

    if (apiResponse is ApiResponse.Failure) {
        val error = ApiModulator.asRestError(apiResponse)
        CoroutineScope(Dispatchers.Main).launch { loginFailure(error, presenter = presenter) }
    } else {
        if (how == 2) {
            FirebaseEvents.sendEventLoginPhoneNumber()
        } else {
            FirebaseEvents.sendEventLoginEmail()
        }
        val autoLoginEmail = Smore.getInstance().getSettings().autoLoginEmail
        val isDebug =
            autoLoginEmail != null && autoLoginEmail.equals(
                phoneOrEmail,
                ignoreCase = true
            )
        CoroutineScope(Dispatchers.Main).launch {
            loginSuccess(isAutoLoginEmail = isDebug, presenter = presenter, result = apiResponse)
        }
    }
}
