package com.valnevio.ads.management.coroutines

/**
 * Upper bound on retries; a value of 1 permits a single retry beyond the first attempt.
 */
internal const val RETRIES_MAX = 1
