/*
 * Shows content for a placement tag by calling the orchestrator's showContentForPlacement script.
 * showContentForPlacementTask first suspends while the SDK is initializing, then switches to the
 * main dispatcher. showContentForPlacementInstance then checks canShowContentForPlacement, stores
 * the callbacks, parent activity and placement, and evaluates the script.
 */
package com.minolin.tapsdk

import android.app.Activity
import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.storage.PlacementStorage
import java.lang.ref.WeakReference
import com.minolin.tapsdk.state.SdkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun showContentForPlacementInstance (
    tag: String,
    errorCallback: TRErrorCallback,
    contentCallback: TRContentCallback,
    optionalParentActivity: Activity?,
    customParameters: HashMap<String, Any?>?
) {
    if (MinoLin.canShowContentForPlacement(tag, errorCallback)) {
        MinoLin.orchestrator?.let {
            it.contentCallback = contentCallback
            it.showContentForPlacementErrorCallback = errorCallback
            // A null parent activity clears any earlier weak reference, so an activity from a
            // previous call is not reused.
            if (optionalParentActivity != null) {
                MinoLin.activityWeakReference =
                    WeakReference<Activity>(optionalParentActivity)
            } else {
                MinoLin.activityWeakReference = null
            }

            MinoLin.currentPlacement = PlacementStorage.getPlacementByTag(tag)
            it.evaluateJavascript("showContentForPlacement('$tag', '${MinoLin.convertToAny(customParameters)}')")
        }
    }
}

internal suspend fun showContentForPlacementTask(
  tag: String,
  errorCallback: TRErrorCallback,
  contentCallback: TRContentCallback,
  optionalParentActivity: Activity?,
  customParameters: HashMap<String, Any?>
) {
  // Only the initializing state waits; every other state goes straight on, and
  // canShowContentForPlacement decides what happens.
  if (MinoLin.sdkStateHolder.state == SdkState.initializing) {
    MinoLin.waitWhileInitializing()
  }
  withContext(Dispatchers.Main) {
    showContentForPlacementInstance(
      tag,
      errorCallback,
      contentCallback,
      optionalParentActivity,
      customParameters
    )
  }
}
