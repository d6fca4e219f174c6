/*
 * News click listener that also reports a tap on "more news".
 */
package com.syverex.SmoreApp.adapters

interface LockscreenNewsItemClickListener : NewsItemClickListener {
    fun moreNewsClicked()
}
