/*
 * Reports an offer wall request's result: an error, or the Intent it returned.
 */
package com.valnevio.fyber

import android.content.Intent

interface FyberCallback {
    fun onError()
    fun onSuccess(intent: Intent)
}
