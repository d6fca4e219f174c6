/*
 * Groups four exception types for ad loading and display failures in one sealed class; each
 * carries only a message.
 */
package com.syverex.SmoreApp.exceptions

sealed class AdErrors {
    class FailedToLoadMainAdException(message: String) : Exception(message)
    class FailedToLoadBackupAdException(message: String) : Exception(message)
    class FailedToDisplayException(message: String) : Exception(message)
    class UnknownAdNetwork(message: String) : Exception(message)
}
