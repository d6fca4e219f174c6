package com.minolin.tapsdk

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * Shows orca's web view full screen while the content of the current placement is open; closing
 * the activity (back, or orca's closeContent) reports the content as dismissed.
 */
open class TRWebViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orchestrator = MinoLin.orchestrator
        // With no orchestrator the activity closes at once, without reporting shown or dismissed.
        if (orchestrator == null) {
            finish()
            return
        }
        (orchestrator.webView.parent as? ViewGroup)?.removeView(orchestrator.webView)
        setContentView(orchestrator.webView)
        // Registered so that closeContent finishes this instance.
        orchestrator.contentActivity = WeakReference(this)
        MinoLin.currentPlacement?.let { orchestrator.contentCallback?.onMinoLinContentShown(it.tag) }
    }

    override fun onDestroy() {
        // Only the registered instance detaches the view and reports dismissal. An older instance
        // destroyed after a newer one took the web view leaves it alone.
        MinoLin.orchestrator?.let { orchestrator ->
            if (orchestrator.contentActivity?.get() === this) {
                (orchestrator.webView.parent as? ViewGroup)?.removeView(orchestrator.webView)
                orchestrator.contentActivity = null
                MinoLin.currentPlacement?.let { orchestrator.contentCallback?.onMinoLinContentDismissed(it.tag) }
            }
        }
        super.onDestroy()
    }
}

/** The same content in a translucent activity (Theme.MinoLin.Translucent), shown as a dialog. */
class TRDialogActivity : TRWebViewActivity()
