/*
 * Requests an access token with only the advertising id set, and on success runs
 * AutoLoginDialogRequest on the main dispatcher.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.Smore
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun checkAnonymousAutoLogin(presenter: OnBoardingPresenter) {
    val ret = ApiModulator.createAccessToken(
        null, null, null, Smore.getInstance().googleAdIdHelper.advertisingId
    )
    // A failed response ends here silently, with no UI work scheduled.
    if (ret is ApiResponse.Success) {
        CoroutineScope(Dispatchers.Main).launch(block = AutoLoginDialogRequest(presenter))
    }
}
