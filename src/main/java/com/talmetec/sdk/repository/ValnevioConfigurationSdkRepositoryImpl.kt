/*
 * Forwards both calls unchanged to the static ValnevioConfigurationSdk, so this class holds no
 * state and any instance behaves the same.
 */
package com.talmetec.sdk.repository

import android.content.Context
import com.valnevio.configuration.sdk.ValnevioConfigurationListener
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk

class ValnevioConfigurationSdkRepositoryImpl : ValnevioConfigurationSdkRepository {
    override fun initialize(
        context: Context,
        usePRODEndpoint: Boolean,
        clientId: String,
        affiliateId: String
    ) {
        ValnevioConfigurationSdk.initialize(
            context,
            usePRODEndpoint,
            clientId, affiliateId
        )
    }

    override fun requestConfigAutoUpdate(listener: ValnevioConfigurationListener) {
        // The listener goes straight to the SDK, and results can only arrive through it because
        // this method returns nothing.
        ValnevioConfigurationSdk.requestConfigAutoUpdate(listener)
    }
}
