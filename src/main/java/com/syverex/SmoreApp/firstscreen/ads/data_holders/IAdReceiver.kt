/*
 * Callback that receives an ad data wrapper once one is delivered.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

interface IAdReceiver {
    fun onAdReceived(adDataWrapper: AdDataWrapper)
}
