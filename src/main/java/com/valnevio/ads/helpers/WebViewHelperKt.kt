/*
 * Reports whether the device declares the WebView system feature, logging and returning false if
 * NameNotFoundException is thrown.
 */
@file:JvmName("WebViewHelperKt")

package com.valnevio.ads.helpers

import android.content.pm.PackageManager

fun isWebViewAvailable(packageManager: PackageManager): Boolean {
    return try {
        packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)
    } catch (e: PackageManager.NameNotFoundException) {
        AdmixesLogger.Forest.e("WebView is not available")
        false
    }
}
