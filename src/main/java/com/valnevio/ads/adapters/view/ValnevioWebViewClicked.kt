/*
 * Contract with one method, userClicked, for reporting a user click.
 */
package com.valnevio.ads.adapters.view

interface ValnevioWebViewClicked {
    fun userClicked()
}
