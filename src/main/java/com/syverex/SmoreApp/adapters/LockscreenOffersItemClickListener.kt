/*
 * Offers click listener that also reports a tap on "more offers".
 */
package com.syverex.SmoreApp.adapters

interface LockscreenOffersItemClickListener : OffersItemClickListener {
    fun moreOffersClicked()
}
