/*
 * Checks whether the placement may show content, then gives the listeners and the placement looked
 * up by tag to the orchestrator and asks its JavaScript to show the survey.
 */
package com.minolin.tapsdk

import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.storage.PlacementStorage

suspend fun showSurveyForPlacementOnMain(
  placementTag: String,
  errorListener: TRErrorCallback,
  contentListener: TRContentCallback,
  customParameters: HashMap<String, Any>,
  surveyId: String
) {
  val canShowSurvey =
    MinoLin.canShowContentForPlacement(placementTag, errorListener)
  if (canShowSurvey) {
    // When the orchestrator is null nothing further happens, and no listener is called here.
    MinoLin.orchestrator?.apply {
      this.contentCallback = contentListener
      showContentForPlacementErrorCallback = errorListener
      MinoLin.currentPlacement = PlacementStorage.getPlacementByTag(placementTag)
      evaluateJavascript("showSurveyForPlacement('$placementTag', '$surveyId', '${MinoLin.convertToAny(customParameters)}')")
    }
  }
}
