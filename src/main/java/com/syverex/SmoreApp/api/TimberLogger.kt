/*
 * Sends each OkHttp logging-interceptor line to Timber at debug level under the given tag.
 */
package com.syverex.SmoreApp.api

import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

class TimberLogger(val tag: String) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.tag(tag).d(message)
    }
}
