/*
 * Holds one app-wide MutableLiveData, empty at start, for publishing and observing a
 * FeatureCheckReport.
 */
@file:JvmName("FeatureCheckReportKt")

package com.valnevio.livedata.anomaly

import androidx.lifecycle.MutableLiveData

val featureCheckReportLiveData = MutableLiveData<FeatureCheckReport>()
