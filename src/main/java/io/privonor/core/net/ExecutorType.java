package io.privonor.core.net;

/**
 * The executors an {@link AsyncExecutor} task can run on.
 *
 * @hide
 */
public enum ExecutorType {
    /**
     * Each value matches the ExecutorPool method of the same name.
     */
    MAIN,
    BACKGROUND,
    NETWORK
}
