/*
 * Extends AdRenderListener with a callback for when an ad finishes.
 */
package com.syverex.SmoreApp.firstscreen.ads

interface IAdRenderExListener : AdRenderListener {
    fun onAdFinished()
}
