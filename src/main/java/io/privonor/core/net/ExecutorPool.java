package io.privonor.core.net;

import java.util.concurrent.ExecutorService;

/**
 * Supplies the executors behind {@link ExecutorType}.
 *
 * @hide
 */
public interface ExecutorPool {

    /**
     * There is one executor per ExecutorType value of the same name.
     */
    ExecutorService mainExecutor();

    ExecutorService backgroundExecutor();

    ExecutorService networkExecutor();
}
