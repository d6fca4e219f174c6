/*
 * Delegates coroutine initialization to the shared remote config helper instance's sync step.
 */
package com.valnevio.network

import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper

/**
 * Synchronizes the remote configuration.
 */
internal suspend fun initializeCoroutine() {
    FirebaseRemoteConfigHelper.instance.syncInit()
}
