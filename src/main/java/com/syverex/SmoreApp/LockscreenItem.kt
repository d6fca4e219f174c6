/*
 * Declares a lockscreen element that renders from an icon set inside a coroutine and can be
 * hidden.
 */
package com.syverex.SmoreApp

interface LockscreenItem {
    suspend fun render(icons: AbstractLockscreenIcons)
    fun hide()
}
