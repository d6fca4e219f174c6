package com.valnevio.ads.helpers

/**
 * Forwards debug messages to AdmixesLogger.
 */
class LoggerWrapper : LoggerInterface {
    /**
     * Every message goes to AdmixesLogger.d without any filtering.
     */
    override fun d(message: String) {
        AdmixesLogger.d(message)
    }
}
