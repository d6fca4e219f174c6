package com.talmetec.sdk.listeners

/**
 * Listener for SDK initialization process
 */
interface AnalyticsSdkInitializationListener {

    /**
     * Called when Configuration was successfully downloaded and ready to use
     */
    fun onInitialized()

    /**
     * Configuration wasn't downloaded
     */
    fun onFailedToInitialize()
}
