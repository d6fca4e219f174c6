/*
 * TokenExpirationInterceptor calls this when a 403 carries the token-expired code.
 */
package com.syverex.SmoreApp.api

interface TokenExpirationListener {
    fun onTokenExpired()
}
