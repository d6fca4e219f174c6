package com.valnevio.ads.models

// Returns the first binder in the array that is an instance of T, or null.
inline fun <reified T : NativeAdViewBinderBase> Array<NativeAdViewBinderBase?>?.find(): T? {
    // A null or empty array returns null without taking the lock.
    if (this == null || this.isEmpty())
        return null
    // The loop holds the shared sync lock, so it cannot run while other code holds that lock. Null
    // slots never match T.
    synchronized(NativeViewObject.sync) {
        for (item in this) {
            if (item is T)
                return item
        }
    }
    return null
}
