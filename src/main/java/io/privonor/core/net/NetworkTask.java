package io.privonor.core.net;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A task handed out by {@link AsyncExecutor}; get waits for and returns the outcome. A task made
 * from a Runnable yields null.
 *
 * @hide
 */
public final class NetworkTask extends FutureTask<Object> {

    public NetworkTask(final Callable<Object> callable) {
        super(callable);
    }

    /**
     * The result is null on success. get still rethrows a failure, wrapped in ExecutionException.
     */
    public NetworkTask(final Runnable runnable) {
        super(runnable, null);
    }
}
