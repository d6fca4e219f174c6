/*
 * Callback contract for an object that is told it has been destroyed.
 */
package com.syverex.SmoreApp.interfaces;

public interface IFSOLifecycle {
    void onDestroyed();
}
