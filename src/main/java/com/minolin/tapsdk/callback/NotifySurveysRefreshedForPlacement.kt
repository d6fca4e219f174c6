/*
 * Tells a listener that surveys for a placement were refreshed; any Throwable from the listener is
 * caught and posted as an INFO remote event rather than propagated.
 */
package com.minolin.tapsdk.callback

import android.util.Log
import com.minolin.tapsdk.utils.RemoteEventLogger

suspend fun notifySurveysRefreshedForPlacement(
  listener: TRSurveysRefreshedListener,
  placementTag: String
) {
  try {
    listener.onSurveysRefreshedForPlacement(placementTag)
  } catch (t: Throwable) {
    RemoteEventLogger.postEvent(
      Log.INFO,
      "TRJSInterface.onSurveysRefreshedForPlacement",
      "callback failed ($placementTag): ",
      t
    )
  }
}
