/*
 * Supplies separate executors so callers can route network, disk and main-thread work.
 */
package com.valnevio.livedata.tools;

import java.util.concurrent.Executor;

public interface AppExecutors {
    Executor networkIO();
    Executor diskIO();
    Executor mainThread();
}
