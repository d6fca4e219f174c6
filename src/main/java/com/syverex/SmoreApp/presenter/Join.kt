/*
 * Creates an identity from the advertising id, Android id and referral code, then routes the
 * response to joinFailure or joinSuccess on the main dispatcher, passing the phone number to both.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.Util
import com.skydoves.sandwich.ApiResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun join(
    referralCode: Ref.ObjectRef<String?>,
    presenter: OnBoardingPresenter,
    phoneNumber: String?,
    finalReferralCode: String?,
) {
    // referralCode.element is read when this call is made, so the latest value stored in the Ref
    // is the one sent.
    val ret = ApiModulator.createIdentity(
        null,
        null,
        null,
        Smore.getInstance().googleAdIdHelper.advertisingId,
        Util.getAndroidId(),
        referralCode.element
    )
    if (ret is ApiResponse.Failure<*>) {
        CoroutineScope(Dispatchers.Main).launch {
            joinFailure(
                result = ret,
                presenter = presenter,
                phoneNumber = phoneNumber
            )
        }
    } else {
        // Every non-Failure response lands here; joinSuccess checks its body itself.
        CoroutineScope(Dispatchers.Main).launch {
            joinSuccess(
                result = ret,
                presenter = presenter,
                finalReferralCode = finalReferralCode,
                phoneNumber = phoneNumber
            )
        }
    }
}
