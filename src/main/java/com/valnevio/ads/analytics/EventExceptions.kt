/*
 * Defines a closed family of exception types whose names match several event keys in EventKeys,
 * one class per event.
 */
package com.valnevio.ads.analytics

/**
 * Sealed, so a when over these subclasses can be exhaustive; none carries a message or cause.
 */
sealed class EventExceptions : Exception() {
    class AdSdkFailedInitException : EventExceptions()
    class AdsInitializedException : EventExceptions()
    class AdsConfigUpdateException : EventExceptions()
    class MaxClicksReachedException : EventExceptions()
    class ApiFetchAdCalledException : EventExceptions()
    class ApiFetchAdFailureException : EventExceptions()
    class ApiFetchAdNoAdsReturnedException : EventExceptions()
}
