/*
 * Declares shared constants: a worker tag string and the HTTP success code that the beacon worker
 * compares against.
 */
@file:JvmName("YahooBeaconWorkerKt")

package com.syverex.SmoreApp.search

const val YAHOO_BEACON_WORKER_TAG = "yahoo_beacon_worker_tag"

const val HTTP_STATUS_OK = 200
