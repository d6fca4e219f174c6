/*
 * Reference queue that hands out keyed TrackedReference objects bound to itself and polls them
 * back as that type.
 */
package com.tapjoy.internal;

import java.lang.ref.ReferenceQueue;

public class TrackingReferenceQueue extends ReferenceQueue implements ReferenceQueueSource {
    public TrackedReference newReference(Object referent, Object key) {
        return new TrackedReference(referent, key, this);
    }

    @Override
    public TrackedReference poll() {
        return (TrackedReference) super.poll();
    }
}
