package com.minolin.tapsdk

import android.app.Activity
import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.state.SdkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun showContentForPlacementTask(
  tag: String,
  errorCallback: TRErrorCallback,
  contentCallback: TRContentCallback,
  optionalParentActivity: Activity?,
  customParameters: HashMap<String, Any?>
) {
  if (MinoLin.sdkStateHolder.state == SdkState.initializing) {
    MinoLin.waitWhileInitializing()
  }
  withContext(Dispatchers.Main) {
    showContentForPlacementOnMain(
      tag,
      errorCallback,
      contentCallback,
      optionalParentActivity,
      customParameters
    )
  }
}
