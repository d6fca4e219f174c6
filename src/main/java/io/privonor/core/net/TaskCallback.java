package io.privonor.core.net;

/**
 * Callback interface for {@link AsyncExecutor} tasks with result and failure handling.
 *
 * @hide
 */
public interface TaskCallback {

    /**
     * Called when the background task completed successfully.
     *
     * @param result The result data from the task, or null if the task returns nothing
     */
    void onResult(Object result);

    /**
     * Called when the background task failed with an exception.
     *
     * @param error The exception that caused the failure
     */
    void onFailure(Exception error);
}
