/*
 * The companion object is the provider, returning a new list that holds only PledgeApi on each
 * call.
 */
package com.syverex.SmoreApp

import com.syverex.SmoreApp.interfaces.ApiBase

import unnamed.PledgeApi

class OptionalApiProviderImpl {
    companion object: OptionalApiProvider() {
        override fun provideApis():List<ApiBase> = arrayListOf<ApiBase>(PledgeApi)
    }
}
