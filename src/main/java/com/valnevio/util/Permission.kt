/*
 * Context extension that returns true only when the given permission is granted to this app.
 */
package com.valnevio.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Context.hasPermission(permission: String): Boolean {
    val status = ContextCompat.checkSelfPermission(this, permission)
    return (status == PackageManager.PERMISSION_GRANTED)
}
