package com.valnevio.ads.management.coroutines

const val LOG_TAG = "AdLd"
/**
 * Sub-tags all share the LOG_TAG prefix, so filtering on that prefix captures every ad log.
 */
const val LOG_TAG_TIME = "${LOG_TAG}_T"
const val LOG_TAG_FETCH = "${LOG_TAG}_Fetch"
const val LOG_TAG_INIT = "${LOG_TAG}_SDKInit"
const val LOG_TAG_VIEW = "${LOG_TAG}_View"
const val LOG_TAG_ASYNC = "${LOG_TAG}_Async"
const val LOG_TAG_FIREBASE = "${LOG_TAG}_Fire"
const val LOG_TAG_LIFECYCLE = "${LOG_TAG}_ActLife"

const val PRE_LOG_TAG = "${LOG_TAG}_Pre"
const val LCK_LOG_TAG = "${LOG_TAG}_LS"
