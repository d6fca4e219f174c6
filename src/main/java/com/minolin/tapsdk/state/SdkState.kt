/*
 * not_initialized at start and after orca fails, initializing while loading, initialized once
 * ready.
 */
package com.minolin.tapsdk.state

enum class SdkState {
    not_initialized,
    initializing,
    initialized
}
