/*
 * Contract for an analytics backend: events with optional key-value pairs, user properties, user
 * id and a name.
 */
package com.talmetec.sdk.listeners

interface IAnalytics {
    fun sendEvent(
        eventName: String, vararg data: Pair<Any, Any>?
    )

    fun setUserParams(paramName: String, paramValue: Any)
    fun setUserUuid(uuid: String)
    fun analyticsName(): String
}
