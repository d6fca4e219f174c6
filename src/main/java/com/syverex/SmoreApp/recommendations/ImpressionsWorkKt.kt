@file:JvmName("ImpressionsWorkKt")

package com.syverex.SmoreApp.recommendations

const val SCHEME_HTTP = "http:"
const val SCHEME_HTTPS = "https:"

const val IMPRESSION_URL = "impressionUrl"
const val IMPRESSION_ENTITY_ID = "entityId"
const val WORK_NAME = "workName"

/**
 * urls without a scheme get the https scheme prepended,
 * http urls are switched to https
 *
 * @return url to the https scheme
 */
fun String.parseUrlPath() : String{
    // the check uses "http:" with the colon, so "https:" urls do not match the http branch below
    if(!startsWith(SCHEME_HTTP) and !startsWith(SCHEME_HTTPS)){
        return "$SCHEME_HTTPS$this"
    }else if(startsWith(SCHEME_HTTP)){
        return this.replace(SCHEME_HTTP, SCHEME_HTTPS)
    }else return this
}
