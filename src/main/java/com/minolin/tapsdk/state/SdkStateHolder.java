package com.minolin.tapsdk.state;

/**
 * Current state of the SDK, read from any thread (Kotlin callers use both {@code state} and {@code getState()}).
 */
public final class SdkStateHolder {

    /**
     * Volatile because the wait loops poll it from coroutine threads while the main thread sets
     * it.
     */
    private volatile SdkState state = SdkState.not_initialized;

    public SdkState getState() {
        return state;
    }

    public void setState(SdkState state) {
        this.state = state;
    }
}
