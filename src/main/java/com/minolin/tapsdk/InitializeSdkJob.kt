/*
 * Forwards SDK initialization to MinoLin.initializeOnMainThread and passes every argument through
 * unchanged, except that the context is swapped for its application context.
 */
package com.minolin.tapsdk

import android.content.Context
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.callback.TRQQDataCallback
import com.minolin.tapsdk.callback.TRRewardCallback
import com.minolin.tapsdk.callback.TRSdkReadyCallback

internal fun InitializeSdkJobInstance(
    apiToken: String,
    userIdentifier: String?,
    context: Context,
    rewardCallback: TRRewardCallback,
    errorCallback: TRErrorCallback,
    sdkReadyCallback: TRSdkReadyCallback,
    qqDataCallback: TRQQDataCallback?,
    initOptions: TapInitOptions
) {
    // This hands on the application-level context in place of whatever context the caller
    // supplied, such as an Activity.
    MinoLin.initializeOnMainThread(
        apiToken,
        userIdentifier,
        context.applicationContext,
        rewardCallback,
        errorCallback,
        sdkReadyCallback,
        qqDataCallback,
        initOptions
    )
}
