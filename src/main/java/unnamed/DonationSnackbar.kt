/*
 * Creates, without showing, a Snackbar with a blue background, light-blue action text and a
 * Dismiss action that closes it.
 */
package unnamed

import android.graphics.Color
import android.view.View

import com.google.android.material.snackbar.Snackbar

abstract class DonationSnackbar {
    companion object {
        fun make(view: View, text: CharSequence, duration: Int) : Snackbar =
            Snackbar.make(view, text, duration).apply {
            setBackgroundTint(Color.parseColor("#304f9f"))
            setAction("Dismiss") { dismiss() }
            setActionTextColor(Color.parseColor("#5bcae8"))
            }
    }
}
