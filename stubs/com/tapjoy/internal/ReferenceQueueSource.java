// Stand-in for a Tapjoy SDK internal type (not served by the registry), needed by the app's copy of
// com.tapjoy.internal.TrackingReferenceQueue.
package com.tapjoy.internal;

public interface ReferenceQueueSource {
}
