/*
 * Runs work on one of three executors from a DefaultExecutorPool, chosen by ExecutorType, through
 * a shared instance created on first use. submitWithCallback is the main path: it wraps a Callable
 * in a NetworkTask, runs it on the network executor, then posts the result or the thrown exception
 * to a TaskCallback on the main executor. submit2 and runOnMain hand work to an executor with no
 * callback.
 */
package io.privonor.core.net;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * @hide
 */
public final class AsyncExecutor {

    /**
     * Assigned on the first getInstance call; volatile so that other threads read the written
     * reference.
     */
    private static volatile AsyncExecutor instance;
    private final ExecutorPool executors;

    private AsyncExecutor() {
        executors = new DefaultExecutorPool();
    }

    public static AsyncExecutor getInstance() {
        if (instance == null) {
            instance = new AsyncExecutor();
        }
        return instance;
    }

    public final NetworkTask submit2(final ExecutorType type, final Runnable runnable) {
        final NetworkTask task = new NetworkTask(runnable);
        final ExecutorService service = executorFor(type);
        service.submit(task);
        return task;
    }

    public final void runOnMain(final Runnable runnable) {
        final ExecutorService executor = executorFor(ExecutorType.MAIN);
        executor.execute(runnable);
    }

    /**
     * Returns the task at once, before it has run. A null completionCallback means the result and
     * any error are dropped.
     */
    public final NetworkTask submitWithCallback(final Callable asyncOperation, final TaskCallback completionCallback) {
        ExecutorType type = ExecutorType.NETWORK;
        final ExecutorType originalThreadType = type;
        ExecutorType type2 = ExecutorType.MAIN;
        final ExecutorType callbackThreadType = type2;
        final NetworkTask networkTask = new NetworkTask(asyncOperation);

        final ExecutorService executorService = executorFor(originalThreadType);
        // run and get both happen on the network thread, so any exception from either, including
        // one the Callable threw, goes to deliverError and does not escape into the executor.
        executorService.execute(() -> {
            try {
                networkTask.run();
                final Object result = networkTask.get();
                deliverResult(originalThreadType, callbackThreadType, result, completionCallback);
            } catch (Exception e) {
                deliverError(originalThreadType, callbackThreadType, e, completionCallback);
            }
        });

        return networkTask;
    }

    /**
     * MAIN and any type not listed fall to the main executor, and a null type throws
     * NullPointerException at the switch.
     */
    final ExecutorService executorFor(final ExecutorType type) {
        switch (type) {
            case NETWORK:
                return ((DefaultExecutorPool) executors).networkExecutor();
            case BACKGROUND:
                return ((DefaultExecutorPool) executors).backgroundExecutor();
            case MAIN:
            default:
                return ((DefaultExecutorPool) executors).mainExecutor();
        }
    }

    private void deliverResult(final ExecutorType source, final ExecutorType target, final Object result, final TaskCallback completionCallback) {
        if (completionCallback == null) {
            return;
        }
        if (source == target) {
            completionCallback.onResult(result);
        }
        // Posting to the target executor moves the callback off the worker thread; in
        // submitWithCallback the target is always MAIN.
        executorFor(target).execute(() -> completionCallback.onResult(result));
    }

    private void deliverError(final ExecutorType source, final ExecutorType target, final Exception error, final TaskCallback completionCallback) {
        if (completionCallback == null) {
            return;
        }
        if (source == target) {
            completionCallback.onFailure(error);
        }
        executorFor(target).execute(() -> completionCallback.onFailure(error));
    }
}
