package com.minolin.tapsdk

internal fun presentContentWithConfigurationInstance() {
    // With no webview config, a hidden navigation bar (show == 0) opens the web view activity; any
    // other value or a missing setting opens the dialog.
    if (MinoLin.currentOfferConfiguration?.webview == null) {
        // A navigation bar explicitly hidden (show == 0) opens the full-screen web view
        MinoLin.currentOfferConfiguration?.navigationBar?.show?.let {
            when (it) {
                0 -> MinoLin.startTRWebViewActivity()
                else -> MinoLin.startDialogActivity()
            }
        } ?: run {
            MinoLin.startDialogActivity()
        }
    } else {
        MinoLin.startTRWebViewActivity()
    }
}
