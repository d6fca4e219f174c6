/*
 * Turns the SDK's callback-style icon ad load into a suspending call. The coroutine waiting on the
 * continuation resumes with IconAdResponse.Success holding the loaded ad, or with
 * IconAdResponse.Fail holding nativeAdLoadFailed plus the SDK error's message and code. Both
 * outcomes are logged under the ICON_RESPONSE tag.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.models.AdmixesError
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAd
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class IconAdLoadCallback(
    private val continuation: CancellableContinuation<NextGenAdapter.IconAdResponse>
) : AdLoadCallback<IconAd> {

    override fun onAdLoaded(ad: IconAd) {
        AdmixesLogger.tag("ICON_RESPONSE").d("IconAd loaded")
        continuation.resume(NextGenAdapter.IconAdResponse.Success(ad))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdmixesLogger.tag("ICON_RESPONSE").d("IconAd failed to load: $adError")
        // A failure also resumes normally rather than with an exception, so the awaiting caller
        // has to check for Fail.
        continuation.resume(
            NextGenAdapter.IconAdResponse.Fail(
                AdmixesError.nativeAdLoadFailed.apply {
                    specificError = adError.message
                    specificErrorCode = adError.code.value
                }
            )
        )
    }
}
