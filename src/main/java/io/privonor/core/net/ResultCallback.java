package io.privonor.core.net;

/**
 * Callback interface for asynchronous operations in the core networking layer.
 *
 * @hide
 */
public interface ResultCallback {

    /**
     * Called when the asynchronous operation completed successfully.
     *
     * @param data The result data from the operation
     */
    void onSuccess(Object data);

    /**
     * Called when the asynchronous operation failed.
     *
     * @param error The exception that caused the failure
     */
    void onError(Exception error);
}
