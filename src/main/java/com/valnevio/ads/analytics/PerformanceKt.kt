/*
 * Log tag used for the SDK initialization timing messages.
 */
@file:JvmName("PerformanceKt")

package com.valnevio.ads.analytics

const val AdSDKInitialization = "AdSDKInitialization"
