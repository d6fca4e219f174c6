/*
 * Gets an access token from the device advertising id alone and shows an error snackbar if the
 * call fails. With no phone, a successful token initializes the user as "login", records
 * non-anonymous onboarding and restarts the activity. With a phone, it initializes the user as
 * "signup" and sends a phone update. Every non-failure result is also passed to
 * loginWithGoogleAdIdResult.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.ActivityUtil
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.fragments.OnBoardingFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.Helper
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal suspend fun loginWithGoogleAdIdInsteadOfSignup(phone: String?, presenter: OnBoardingPresenter) {
    val adId = Smore.getInstance().googleAdIdHelper.advertisingId
    // Only the advertising id is supplied; the other three arguments are null.
    val result = ApiModulator.createAccessToken(null, null, null, adId)
    if (result is ApiResponse.Failure) {
        val error: RestError? = ApiModulator.asRestError(result)
        Timber.d("loginWithGoogleAdIdInsteadOfSignup failure: %s", error)
        CoroutineScope(Dispatchers.Main).launch { CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(error)) }
    } else {
        // Only a response with a body enters this block; a null body skips it but still reaches
        // the result handler below.
        result.getOrNull()?.let { success ->
            Timber.d("loginWithGoogleAdIdInsteadOfSignup success: [%s]", success)
            CoroutineScope(Dispatchers.Main).launch {
                if (Helper.isNullOrEmpty(phone)) {
                    Smore.getInstance().initializeAppUser(success.data.uuid, success.identity, "login")
                    Smore.getLifecycle().addEventOnboardingAnonymous(false)
                    ActivityUtil.restartForLogin((presenter.ui as OnBoardingFragment).activity)
                } else {
                    Smore.getInstance().initializeAppUser(success.data.uuid, success.identity, "signup")
                    presenter.sendPhoneUpdateRequest(phone, true)
                }
            }
        }
        // This runs as a separate main-thread coroutine after the branch above and repeats user
        // initialization as "login" before navigating.
        CoroutineScope(Dispatchers.Main).launch { loginWithGoogleAdIdResult(result, presenter) }
    }
}
