/*
 * Single callback with no arguments and no result, used to run an action.
 */
package com.syverex.SmoreApp.interfaces;

public interface ServiceCallback {
    void run();
}
