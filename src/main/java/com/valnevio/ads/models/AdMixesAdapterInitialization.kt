/*
 * Data class that carries one integer field and has no behavior of its own.
 */
package com.valnevio.ads.models

data class AdMixesAdapterInitialization (
    val some: Int
)
