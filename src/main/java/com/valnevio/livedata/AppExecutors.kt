package com.valnevio.livedata

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Global executor pools for the whole application.
 */
open class AppExecutors(
    private val diskIO: Executor,
    private val networkIO: Executor,
    private val mainThread: Executor
) {

    /**
     * One disk thread runs disk tasks in submission order, network work gets three threads, and UI
     * work goes to the main looper.
     */
    constructor() : this(
        Executors.newSingleThreadExecutor(),
        Executors.newFixedThreadPool(3),
        MainThreadExecutor()
    )

    /**
     * Get the disk I/O execution thread.
     *
     * @return an executor for disk I/O tasks
     */
    fun diskIO(): Executor = diskIO

    /**
     * Get the network I/O execution thread.
     *
     * @return an executor for network I/O tasks
     */
    fun networkIO(): Executor = networkIO

    /**
     * Get the UI execution thread.
     *
     * @return an execution thread for the UI
     */
    fun mainThread(): Executor = mainThread

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // Posts rather than running inline, so the command runs later even when execute is
            // called from the main thread.
            mainThreadHandler.post(command)
        }
    }

    companion object {
        /**
         * Shared instance, created on first access.
         */
        val instance: AppExecutors by lazy { AppExecutors() }
    }
}
