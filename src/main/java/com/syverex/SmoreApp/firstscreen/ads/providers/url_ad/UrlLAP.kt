/*
 * Requests an ad description from a configured HTTP endpoint, parses the JSON reply and wraps it
 * in a web view ad object that is handed to the listener. fetchAd marks loading as started, then
 * on the main thread builds the request URL with appendToApiUrl and enqueues it on the app's
 * shared HTTP client. Results come back on OkHttp threads and are posted back through the main
 * handler before the listener or any web view is touched. A remote config flag decides whether the
 * ad HTML loads at once or on first impression.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.url_ad

import android.os.Handler
import android.os.Looper
import com.valnevio.livedata.MoshiInstanceHolder
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdApiResponse
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdWebView
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioWebClient
import java.io.IOException
import java.text.SimpleDateFormat
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

class UrlLAP(
    val apiUrl: String, val apiKey: String, val placementId: String,
    val adWidth: Int, val adHeight: Int, placement: String?, val adDurationOverride: Int
) : ValnevioLAP(placement) {
    /**
     * The "yyyy" pattern keeps only the year for the yob parameter, e.g. a birth date in 1990
     * gives "1990". It is used only in appendToApiUrl, which here runs inside a main-thread post.
     */
    private val birthDateFormat = SimpleDateFormat("yyyy")
    /**
     * OkHttp callbacks arrive on background threads, so web view creation and listener calls are
     * posted through this main-looper handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener?) {
        loadStarted("valnevio")
        // URL building runs inside the post, so the no-IP failure from appendToApiUrl also reaches
        // the listener on the main thread.
        handler.post {
            val url = appendToApiUrl(profile, listener)
            // Null covers both a missing IP, which has already been reported, and an apiUrl that
            // does not parse. In either case no request is sent.
            if (null != url) {
                // Only the logged copy has the key masked; the request below is built from the
                // unmasked url.
                Timber.d("valnevio ad url: %s", url.newBuilder().setQueryParameter("apiKey", "***").build().toString())

                val request: Request = Request.Builder().url(url.toString()).build()

                FirebasePerfOkHttpClient.enqueue(Smore.getInstance().restClient.httpClient.newCall(request), object :
                    Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Timber.e("Failed loading valnevio ad: [%s]", e.message)
                        handler.post {
                            listener?.onFailure(e.message, "APP_ERROR_IO")
                            listener?.onComplete()
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (!response.isSuccessful) {
                            Timber.e("Failed loading valnevio ad")
                            // The unsuccessful response is closed here because this branch never
                            // reaches the finally block below.
                            response.close()
                            handler.post {
                                listener?.onFailure("Failed loading valnevio ad", "APP_ERROR_IO")
                                listener?.onComplete()
                            }
                        } else {
                            try {
                                val adapter = MoshiInstanceHolder.instance
                                    .adapter(ValnevioAdApiResponse::class.java)
                                if (response.body != null) {
                                    // The body is parsed on the OkHttp thread, before the post, so
                                    // the main-thread block only uses the parsed object.
                                    val adResponse = adapter.fromJson(response.body!!.source())
                                    handler.post {
                                        val valnevioAd = ValnevioAdWebView(Smore.getInstance())
                                        // This is the URL as actually sent, not the masked copy
                                        // that was logged.
                                        val requestUrl = call.request().url.toString()
                                        val law =
                                            UrlLAW(valnevioAd, requestUrl, object : ValnevioAdListener {
                                                override fun onClicked() {
                                                    clicked()
                                                }

                                                override fun onImpressed() {
                                                    // Without background preloading, the ad content is loaded on first impression
                                                    if (!FirebaseRemoteConfigHelper.isPreloadWebBG) {
                                                        valnevioAd.loadData(adResponse!!)
                                                    }
                                                    impressed()
                                                }
                                            }, adDurationOverride)

                                        // The client is attached before any loadData call, so it
                                        // is in place for the first page load.
                                        valnevioAd.webViewClient = ValnevioWebClient(law)

                                        // With preloading on, the HTML loads now; otherwise
                                        // onImpressed loads it. At any one flag value, only one of
                                        // the two paths loads.
                                        if (FirebaseRemoteConfigHelper.isPreloadWebBG) {
                                            valnevioAd.loadData(adResponse!!)
                                        }

                                        listener?.onSuccess(law)
                                        listener?.onComplete()
                                        loadFinished()
                                    }
                                }
                            } catch (e: Exception) {
                                handler.post {
                                    listener?.onFailure("Failed loading valnevio ad", "APP_ERROR_IO")
                                    listener?.onComplete()
                                }
                            } finally {
                                // Closing is done after parsing has fully consumed the body, so
                                // the already posted block is unaffected.
                                response.close()
                            }
                        }
                    }
                })
            }
        }
    }

    // Builds the ad request URL; reports a failure and returns null when the profile has no IP address
    private fun appendToApiUrl(profile: AdRequestProfile?, listener: AdRequestListener?): HttpUrl? {
        // Precondition: an ad request needs the client IP. Without it, the listener gets onFailure
        // and then onComplete.
        if (null == profile?.ipAddress) {
            listener?.onFailure("no ip", "APP_ERROR_NO_IP")
            listener?.onComplete()
            return null
        }

        // If apiUrl does not parse, builder is null and every later parameter is skipped.
        // setQueryParameter replaces any same-named value already in apiUrl. For example, adWidth
        // 320 and adHeight 50 give size=320x50.
        val builder: HttpUrl.Builder? = apiUrl.toHttpUrlOrNull()?.newBuilder()?.setQueryParameter("apiKey", apiKey)?.setQueryParameter("placementId", placementId)?.setQueryParameter("ip", profile.ipAddress)?.setQueryParameter("ua", profile.userAgent)?.setQueryParameter("language", "eng")?.setQueryParameter("size", "${adWidth}x$adHeight")?.setQueryParameter("gpid", profile.googleAdId)
        if (profile.hasGender() && builder != null) {
            // The value is lowercased, so "MALE" is sent as "male".
            builder.setQueryParameter("gender", profile.gender.lowercase())
        }
        if (profile.birthDate != null && builder != null) {
                builder.setQueryParameter("yob", birthDateFormat.format(profile.birthDate))
            }

        // Coordinates are sent as Double strings, e.g. 40.7 becomes "40.7".
        if (profile.location != null) {
            builder?.setQueryParameter("lat", profile.location.latitude.toString())
            builder?.setQueryParameter("lon", profile.location.longitude.toString())
        }

        return builder?.build()
    }
}
