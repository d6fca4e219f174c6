/*
 * Turns each package-added broadcast that carries data into a bare package name and passes it to
 * RecsHelper, which sends an install event only for apps clicked earlier.
 */
package com.syverex.SmoreApp.recommendations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * reports installs of previously clicked recommended apps
 */
class AppInstallReceiver :BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_PACKAGE_ADDED
                && intent.data != null) {
            // Data such as package:com.example.app yields com.example.app, the form the
            // clicked-app list is checked against.
            val packageName = intent.data.toString().replace("package:","")
            RecsHelper.instance.sendRecommendedApp(packageName)
        }
    }
}
