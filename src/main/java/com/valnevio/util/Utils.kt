/*
 * Looks up the running app's own package name and version name and returns them as a pair, or null
 * if the PackageManager lookup throws NameNotFoundException.
 */
package com.valnevio.util

import android.content.Context
import android.content.pm.PackageManager

fun getPackageAndVersionCode(context: Context):Pair<String, String>?{
    var packageAndVersion:Pair<String, String>? = null
    try  {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = pInfo.versionName
        val packageName = pInfo.packageName
        packageAndVersion = Pair(packageName, versionName)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        packageAndVersion = null
    }
    return packageAndVersion
}
