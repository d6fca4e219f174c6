/*
 * Keeps the access token in the app's shared preferences under one key, reached through one lazy
 * instance; every read goes back to preferences, so nothing is cached here.
 */
package com.syverex.SmoreApp.livedata

import com.syverex.SmoreApp.Smore

class AccessToken private constructor() {

    var value: String?
        get() {
            return Smore.getInstance().getSharedPreferencesSmore().getString(ACCESS_TOKEN_KEY, null)
        }
        set(value) {
            Smore.getInstance().getSharedPreferencesSmore().edit().putString(ACCESS_TOKEN_KEY, value).commit()
        }

    /**
     * Unlike the setter's commit, apply returns before the write reaches disk, though later reads
     * in this process see it at once.
     */
    fun postValue(value: String?) {
        Smore.getInstance().getSharedPreferencesSmore().edit().putString(ACCESS_TOKEN_KEY, value).apply()
    }

    companion object {
        val instance: AccessToken by lazy {
            AccessToken()
        }

        const val ACCESS_TOKEN_KEY = "accessToken"
    }
}
