package com.syrodex.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * This class provides a utility that runs tasks on the AsyncTask THREAD POOL EXECUTOR.
 *
 */
public abstract class RFMAsyncTask {

    /**
     * The executor field below has no initializer, so it keeps the value assigned here.
     */
    static
    {
        initExecutor();
    }

    private static Executor executor;

	/**
	 *  Uses the thread pool executor instead of the serial executor.
	 */
	private static void initExecutor() {

		Executor exe = AsyncTask.THREAD_POOL_EXECUTOR;
		executor = exe;
	}

    /**
     * Executes the task on the thread pool executor.
     */
    public static void executeOnExecutor(AsyncTask task, Object... args) {

        // Tasks started here can run concurrently rather than one after another.
        task.executeOnExecutor(executor, args);
    }
}
