/*
 * Turns the SDK's adapter-initialization callback into a suspending result: the waiting
 * continuation receives true whatever InitializationStatus reports, and then the companion's
 * isInitialized flag is set.
 */
package com.valnevio.ads.adapters.ext

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener
import kotlin.Result
import kotlin.coroutines.Continuation

internal class InitializationCallback(private val continuation: Continuation<Boolean>) :
    OnAdapterInitializationCompleteListener {

    override fun onAdapterInitializationComplete(status: InitializationStatus) {
        continuation.resumeWith(Result.success(true))
        NextGenAdapter.Companion.isInitialized.set(true)
    }

}
