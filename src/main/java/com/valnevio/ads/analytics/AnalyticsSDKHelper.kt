/*
 * Declares a file-private log tag equal to the literal that AnalyticsSdkHelper uses.
 */
package com.valnevio.ads.analytics

private const val ANALYTICS_TAG = "Analytics_Helper"
