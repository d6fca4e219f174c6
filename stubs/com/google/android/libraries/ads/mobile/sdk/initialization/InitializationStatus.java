// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.initialization;

/** Status handed to the initialization listener; the stand-in has no mediation adapters to report. */
public final class InitializationStatus {
}
