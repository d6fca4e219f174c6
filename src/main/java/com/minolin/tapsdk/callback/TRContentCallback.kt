package com.minolin.tapsdk.callback

/**
 * Told when the content of a placement is put on screen and when it is closed again.
 */
interface TRContentCallback {
    /**
     * Both are called on the main thread with currentPlacement's tag, from TRWebViewActivity.
     */
    fun onMinoLinContentShown(placementTag: String)
    fun onMinoLinContentDismissed(placementTag: String)
}
