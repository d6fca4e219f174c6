/*
 * Lets a component set itself up from a given Retrofit client.
 */
package com.syverex.SmoreApp.interfaces

import retrofit2.Retrofit

interface ApiBase {
    fun initialize(client: Retrofit)
}
