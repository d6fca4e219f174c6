package com.syrodex.sdk;

/**
 * Read-only view of an ad's state, as AdManager hands it out. The callers name it AdState$AdStateRO, so
 * it is a top-level type of that name.
 */
public interface AdState$AdStateRO {
}
