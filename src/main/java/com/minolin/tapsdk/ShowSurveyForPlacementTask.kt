/*
 * Shows a survey for a placement from a coroutine: it first awaits MinoLin.waitWhileInitializing()
 * if the SDK state is initializing, then runs the display step on the main dispatcher.
 */
package com.minolin.tapsdk

import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.state.SdkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun showSurveyForPlacementTask(
  placementTag: String,
  errorListener: TRErrorCallback,
  contentListener: TRContentCallback,
  customParameters: HashMap<String, Any>,
  surveyId: String
) {
  if (MinoLin.sdkStateHolder.state == SdkState.initializing) {
    MinoLin.waitWhileInitializing()
  }
  // The display step sets orchestrator callbacks and evaluates JavaScript, so it runs on Main.
  withContext(Dispatchers.Main) {
    showSurveyForPlacementOnMain(
      placementTag,
      errorListener,
      contentListener,
      customParameters,
      surveyId
    )
  }
}
