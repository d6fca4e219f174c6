/*
 * Adds a camera shortcut button to the lock screen container and opens a still-image camera when
 * it is tapped. render creates the ImageView, then on Dispatchers.Main styles it, attaches it,
 * wires the click to openCamera, and hides and disables it when the device reports no camera.
 * openCamera chooses between the secure and the plain camera intent based on whether the keyguard
 * is locked and which package handles the secure action. hide does nothing here.
 */
package com.syverex.SmoreApp.firstscreen.lockscreenitems

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources

import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayActivity
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.style

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CameraLockscreenItem: LockscreenItem {
    private var cameraButton: ImageView? = null

    override suspend fun render(icons: AbstractLockscreenIcons) {
        val activity = icons.activity!!
        val container = icons.container!!
        cameraButton = ImageView(activity)

        val packageManager = activity.packageManager

        // Styling, attaching and listener setup are done inside withContext(Dispatchers.Main)
        // because views may only be touched on the UI thread.
        withContext(Dispatchers.Main) {
            cameraButton?.let {
                it.style()
                it.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_photo_camera_24_dp))
                it.visibility = View.VISIBLE
                container.addView(it)
            }
            cameraButton?.setOnClickListener {_ ->  openCamera(activity) }
            if (cameraButton != null) {
                if (!packageManager
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                ) {
                    // Without a camera the button stays in the container as INVISIBLE, so it keeps
                    // its layout slot, and is disabled so taps do nothing.
                    DILog.d(FirstScreenOverlayActivity.TAG, "lock screen: no camera")
                    // no camera on this device
                    cameraButton!!.visibility = View.INVISIBLE
                    cameraButton!!.isEnabled = false
                } else {
                    DILog.d(FirstScreenOverlayActivity.TAG, "lock screen: have camera")
                }
            }
        }
    }
    override fun hide() {
    }

    fun openCamera(activity: Activity) {
        // The secure action opens a camera over the lock screen without unlocking, while the plain
        // action is used once the device is unlocked or unlock is requested.
        val secureAction = MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE
        val expectedAction = MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA
        val intent = Intent(secureAction)
        val intent2 = Intent(expectedAction)

        FirebaseEvents.sendEventStartCamera()

        // The secure intent is started directly only when it resolves to one of these packages;
        // any other resolver goes through a keyguard dismissal or unlock first.
        val allowedList = arrayOf(
            "com.android.camera2",
            "com.google.android.GoogleCamera",
            "com.sec.android.app.camera"
        )

        val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // resolveActivity returns null when nothing handles the secure action, which sends control
        // to the else-if branch even if the keyguard is locked.
        val resolveInfo = intent.resolveActivity(activity.packageManager)

        // If it is secured and we have an allowed camera, start the secure camera
        if (keyguardManager.isKeyguardLocked && resolveInfo != null) {
            if (allowedList.contains(resolveInfo.packageName)) {
                activity.startActivity(intent)
                return
            }
            // On API 26 and later the system is asked to dismiss the keyguard, and the plain
            // camera starts only on success, so a cancelled dismissal launches nothing.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                keyguardManager.requestDismissKeyguard(activity, object : KeyguardManager.KeyguardDismissCallback() {
                    override fun onDismissSucceeded() {
                        activity.startActivity(intent2)
                    }
                })
            } else {
                // For com.huawei.camera the plain intent is passed instead of the secure one.
                Util.unlock(activity, if (resolveInfo.packageName == "com.huawei.camera") intent2 else intent)
            }
        } else if (intent2.resolveActivity(activity.packageManager) != null) {
            // startActivity is called only when something resolves the plain intent, so a device
            // with no camera app starts nothing instead of throwing ActivityNotFoundException.
            activity.startActivity(intent2)
        }

    }

}
