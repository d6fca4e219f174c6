/*
 * Writes each event to logcat under TRLog. Once MinoLin has an application context, it also posts
 * the event as JSON to BASE_URL + "events", asynchronously on OkHttp's threads.
 */
package com.minolin.tapsdk.utils

import android.util.Log
import com.minolin.tapresearchkotlinsdk.R
import com.minolin.tapsdk.MinoLin
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Logs an SDK event locally and posts it to the MinoLin backend (BASE_URL + "events") once the SDK
 * has a context; a failed post is dropped.
 */
object RemoteEventLogger {
    private val client = OkHttpClient()

    fun postEvent(level: Int, source: String, message: String, throwable: Throwable?) {
        val stackTrace = throwable?.let { Log.getStackTraceString(it) }
        // level is an android.util.Log priority such as Log.WARN; a throwable's stack trace
        // follows on a new line.
        Log.println(level, "TRLog", "$source: $message" + (stackTrace?.let { "\n$it" } ?: ""))

        // Before initialization there is no context, so the event stays local.
        val context = MinoLin.appContext ?: return
        val body = JSONObject()
            .put("level", level)
            .put("source", source)
            .put("message", message)
            .put("exception", stackTrace)
        val request = Request.Builder()
            .url(context.getString(R.string.BASE_URL) + "events")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("TRLog", "event not posted: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // Closed unread to release the connection; the server's answer is not used.
                response.close()
            }
        })
    }
}
