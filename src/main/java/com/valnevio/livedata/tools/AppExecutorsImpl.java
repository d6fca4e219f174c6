/*
 * Each executor is created once per instance and returned on every call, so callers sharing an
 * instance share its threads. Disk tasks run one after another, up to three network tasks run at
 * once, and main-thread tasks are queued on the UI looper.
 */
package com.valnevio.livedata.tools;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Default executors: one disk thread (tasks run in submission order), three network threads and
 * the main looper.
 */
public class AppExecutorsImpl implements AppExecutors {

    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor networkIO = Executors.newFixedThreadPool(3);
    private final Executor mainThread = new MainThreadExecutor();

    @Override
    public Executor networkIO() {
        return networkIO;
    }

    @Override
    public Executor diskIO() {
        return diskIO;
    }

    @Override
    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Always posts, even from the main thread, so the task runs on a later loop turn and
            // never inline.
            mainThreadHandler.post(command);
        }
    }
}
