package io.privonor.core.net;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Main work is posted to the Android main Looper, background work runs one task at a time, and
 * network work gets a thread per concurrent request.
 *
 * @hide
 */
public final class DefaultExecutorPool implements ExecutorPool {

    private final ExecutorService mainExecutor;
    private final ExecutorService backgroundExecutor;
    private final ExecutorService networkExecutor;

    public DefaultExecutorPool() {
        mainExecutor = new MainThreadExecutor();
        // One thread, so background tasks never overlap and run in submission order.
        backgroundExecutor = Executors.newSingleThreadExecutor();
        // Idle threads are reused, and a new one starts whenever all are busy, so requests never
        // queue behind each other.
        networkExecutor = Executors.newCachedThreadPool();
    }

    @Override
    public final ExecutorService mainExecutor() {
        return mainExecutor;
    }

    @Override
    public final ExecutorService backgroundExecutor() {
        return backgroundExecutor;
    }

    @Override
    public final ExecutorService networkExecutor() {
        return networkExecutor;
    }

    /**
     * Posts every task to the main Looper, even when called on the main thread. The main thread
     * can't be shut down, so the shutdown methods throw.
     */
    private static final class MainThreadExecutor extends AbstractExecutorService {

        /**
         * Bound to the main Looper whichever thread builds the pool.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(final Runnable command) {
            handler.post(command);
        }

        @Override
        public void shutdown() {
            throw new UnsupportedOperationException("The main executor can't be shut down");
        }

        @Override
        public List<Runnable> shutdownNow() {
            throw new UnsupportedOperationException("The main executor can't be shut down");
        }

        @Override
        public boolean isShutdown() {
            // Always false, since shutdown never succeeds.
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(final long timeout, final TimeUnit unit) {
            // Throws instead of blocking, because termination would never come.
            throw new UnsupportedOperationException("The main executor can't be shut down");
        }
    }
}
