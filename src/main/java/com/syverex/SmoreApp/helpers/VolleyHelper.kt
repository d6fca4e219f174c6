/*
 * Wraps one Volley RequestQueue so that every request added through it is logged. It also supplies
 * a JsonObjectRequest subclass that logs responses and errors and sets a User-agent header.
 * Callers build a VolleyHelper.JsonObjectRequest and pass it to instance.add, and the queue runs
 * it. parseNetworkResponse or deliverError then log the outcome before the listeners receive it.
 */
package com.syverex.SmoreApp.helpers

import android.util.AndroidRuntimeException
import android.webkit.WebSettings
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.syverex.SmoreApp.Smore
import java.util.HashMap
import org.json.JSONObject

/**
 * Kind of an app specific wrapper around Volley to add methods, and other tasks.
 */
class VolleyHelper {
    companion object {
        @JvmStatic
        val instance by lazy { VolleyHelper() }

        /**
         * Turns a Volley method constant into its name for log lines; any other method, such as
         * HEAD, comes back as (METHOD_n) with its number in place of n.
         */
        fun methodName(method:Int) : String {
            return when (method) {
                Request.Method.GET -> "GET"
                Request.Method.POST -> "POST"
                Request.Method.PUT -> "PUT"
                Request.Method.DELETE -> "DELETE"
                Request.Method.PATCH -> "PATCH"
                else -> "(METHOD_${method})"
            }
        }
    }

    var queue: RequestQueue

    init {
        // The queue is created once per lazily built instance and uses the Smore object as its
        // Context, so Smore must be ready before the first use.
        queue = Volley.newRequestQueue(Smore.getInstance())
    }

    fun <T> add(request: Request<T>) {
        DILog.d("Volley", "---> HTTP ${methodName(request.getMethod())} ${request.url}")
        if (request.body != null) {
            DILog.d("Volley", request.body.toString())
        }
        queue.add(request)
    }

    class JsonObjectRequest(
        method: Int, url: String, jsonRequest: JSONObject?,
        listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener
    ) : com.android.volley.toolbox.JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {

        override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {
            DILog.d("Volley", "<--- HTTP OK ${methodName(getMethod())} ${getUrl()}")
            DILog.d("Volley", "${response.headers}")
            DILog.d("Volley", response.data.decodeToString())
            return super.parseNetworkResponse(response)
        }

        /**
         * Returns a new map that holds only User-agent, set to the default WebView user agent; the
         * base headers are used only when that lookup throws AndroidRuntimeException.
         */
        override fun getHeaders(): MutableMap<String, String> {
            try {
                val user_agent = WebSettings.getDefaultUserAgent(Smore.getInstance().applicationContext)
                return HashMap<String, String>().apply {
                    put("User-agent", user_agent)
                }
            } catch (e: AndroidRuntimeException) {
                return super.getHeaders()
            }
        }

        override fun deliverError(error: VolleyError) {
            DILog.d("Volley", "<--- HTTP ERR ${methodName(getMethod())} ${getUrl()}")

            val response = error.networkResponse
            if (response != null) {
                DILog.reportError(
                    "Volley",
                    "${response.statusCode} ${response.data.decodeToString()}",
                    error
                )
            } else {
                DILog.reportError("Volley", "error: ${error.localizedMessage}", error)
            }
            // Logging happens first, and this super call is what passes the error on to the
            // errorListener.
            super.deliverError(error)
        }
    }
}
