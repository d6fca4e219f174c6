/*
 * Adds a phone button to the lock-screen icon row that starts the dialer through Util.unlock. The
 * button is always added, then made invisible and disabled when the device lacks the telephony
 * feature, so it keeps its place in the row. render must run first, because it stores the icons
 * and builds the button.
 */
package com.syverex.SmoreApp.firstscreen.lockscreenitems

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources

import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayActivity
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.style

class PhoneLockscreenItem : LockscreenItem {

    private var icons: LockscreenIcons? = null
    private var phoneButton: ImageView? = null

    /**
     * Requires a LockscreenIcons with a non-null activity and container, or the cast and !! throw.
     */
    override suspend fun render(icons: AbstractLockscreenIcons) {
        this.icons = icons as LockscreenIcons

        val activity = icons.activity!!
        val iconsLayout = icons.container!!

        phoneButton = ImageView(activity)
        val drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_phone_24_dp)

        val pm = activity.packageManager
        val hasTelephone = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

        phoneButton?.apply {
            style()
            setImageDrawable(drawable)
            visibility = View.VISIBLE
            iconsLayout.addView(this)

            phoneButton?.setOnClickListener {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL is started only when some activity resolves it; otherwise the tap
                // does nothing and no event is logged.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    FirebaseEvents.sendEventStartDial()
                    startActivityByProxy(activity, intent, true)
                }
            }
        }

        if (!hasTelephone) {
            DILog.d(
                FirstScreenOverlayActivity.TAG,
                "lock screen: no telephone"
            )
            // INVISIBLE rather than GONE keeps the button's space in the icon row, and disabling
            // it stops taps from reaching the click listener.
            phoneButton?.visibility = View.INVISIBLE
            phoneButton?.isEnabled = false
        } else {
            DILog.d(
                FirstScreenOverlayActivity.TAG,
                "lock screen: have telephone"
            )
        }
    }

    /**
     * Hands the activity and the dial intent on to Util.unlock.
     */
    fun startActivityByProxy(
        activity: AppCompatActivity,
        intent: Intent?,
        dismissKeyguard: Boolean
    ) {
        Util.unlock(activity, intent)
    }

    override fun hide() {

    }
}
