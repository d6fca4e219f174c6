/*
 * Wraps configuration SDK setup, which takes a production-endpoint flag plus client and affiliate
 * ids, and auto-update requests whose results go to a listener.
 */
package com.talmetec.sdk.repository

import android.content.Context
import com.valnevio.configuration.sdk.ValnevioConfigurationListener

interface ValnevioConfigurationSdkRepository {
    fun initialize(
        context: Context,
        usePRODEndpoint: Boolean,
        clientId: String,
        affiliateId: String
    )

    fun requestConfigAutoUpdate(listener: ValnevioConfigurationListener)
}
