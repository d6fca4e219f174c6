/*
 * Holds the four values a page passes to ivtCallback: code, ref, type and risk.
 */
package com.valnevio.ads.adapters.view

data class IVTResult (
    val code : Int,
    val ref: String?,
    val type: String?,
    val risk : Double)
