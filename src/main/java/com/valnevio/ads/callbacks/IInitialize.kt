package com.valnevio.ads.callbacks

/**
 * Callbacks for the outcome of SDK initialization; one of the two methods reports each attempt.
 */
interface IInitialize {
    /**
     * Method invoked when SDK initialization is successful.
     */
    fun onInitialized()
    /**
     * Method invoked when SDK initialization fails.
     */
    fun onFailedToInitialize()
}
