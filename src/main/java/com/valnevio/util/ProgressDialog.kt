package com.valnevio.util

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * A blocking spinner shown over an activity while an offerwall is being requested:
 * `val d = ProgressDialog().showDialog(activity)` ... `d.dismiss()`.
 * The user cannot cancel it; it goes away only through [dismiss].
 */
class ProgressDialog {
    private var dialog: Dialog? = null

    /** Shows the spinner over [activity] (nothing if the activity is finishing); returns this. */
    fun showDialog(activity: Activity): ProgressDialog {
        // Drops any spinner already shown, so two calls never leave a dialog that nothing can
        // dismiss.
        dismiss()
        // Skipped because the activity's window is going away; the instance stays usable and
        // dismiss does nothing.
        if (activity.isFinishing) return this
        val d = Dialog(activity)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setContentView(ProgressBar(activity))
        // A transparent background shows only the spinner, without a dialog frame.
        d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.setCancelable(false)
        d.setCanceledOnTouchOutside(false)
        d.show()
        dialog = d
        return this
    }

    /** Hides the spinner; safe to call more than once or when it was never shown. */
    fun dismiss() {
        val d = dialog ?: return
        // Cleared before dismissing, so the instance is reset even if dismissing fails.
        dialog = null
        try {
            if (d.isShowing) d.dismiss()
        } catch (e: IllegalArgumentException) {
            // The activity's window is already gone.
        }
    }
}
