// Stand-in for a Tapjoy SDK internal type (not served by the registry), needed by the app's copy of
// com.tapjoy.internal.TrackingReferenceQueue: a weak reference that carries a key.
package com.tapjoy.internal;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class TrackedReference extends WeakReference<Object> {
    public final Object key;

    public TrackedReference(Object referent, Object key, ReferenceQueue queue) {
        super(referent, queue);
        this.key = key;
    }
}
