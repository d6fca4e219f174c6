/*
 * Adapts the IAnalytics contract to ValnevioFirebaseHelper, passing the Context stored at
 * construction with every call, so callers never supply one.
 */
package com.talmetec.sdk.helpers

import android.content.Context
import com.valnevio.firebase_valnevio.ValnevioFirebaseHelper
import com.talmetec.sdk.listeners.IAnalytics

class FirebaseAnalyticsHelper(private val context: Context): IAnalytics {

    override fun sendEvent(
        eventName: String, vararg data: Pair<Any, Any>?
    ) {
        // Null pairs are dropped and each key is turned into a string with toString, so Pair(7,
        // true) is sent as Pair("7", true); if every pair is null, the event is sent with no data.
        val pairs = data.filterNotNull().map { Pair(it.first.toString(), it.second) }.toTypedArray()
        ValnevioFirebaseHelper.sendEvent(context, eventName, *pairs)
    }

    override fun setUserParams(paramName: String, paramValue: Any) {
        ValnevioFirebaseHelper.setUserParams(context, paramName, paramValue)
    }

    override fun setUserUuid(uuid: String) =
        ValnevioFirebaseHelper.setUserID(context, uuid)

    override fun analyticsName(): String = "Firebase"
}
