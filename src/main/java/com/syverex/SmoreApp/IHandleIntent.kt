/*
 * Declares hooks to start a widget service, launch the first fragment and dispatch an action with
 * its URI and path parts.
 */
package com.syverex.SmoreApp

import android.net.Uri

interface IHandleIntent {
    fun startNewsWidgetService()
    fun launchInitialFragment()
    fun handleAction(action: String,uri: Uri, pathArgs:List<String>?,pathSegments:List<String>)
}
