/*
 * Two top-level helpers. One turns an ISO-8601 timestamp into a relative "ago" phrase; the other
 * opens a web search for the given text.
 */
@file:JvmName("NewsAdapterKt")

package com.syverex.SmoreApp.adapters

import android.text.format.DateUtils

import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.helpers.Util

import java.util.concurrent.TimeUnit

import org.joda.time.format.ISODateTimeFormat

fun String.toAgoString(): String {
	return try {
		// Any parse or formatting failure lands in the catch and yields an empty string. The
		// relative span is counted in whole minutes.
		val text = ISODateTimeFormat.dateTimeParser().parseDateTime(this)
		DateUtils.getRelativeTimeSpanString(
				text.millis,
				System.currentTimeMillis(),
				TimeUnit.MINUTES.toMillis(1)
		).toString()
	} catch (e: Exception) {
		e.printStackTrace()
		""
	}
}

fun search(activity: BaseMainActivity, text : String) {
	val intent = Util.getWebIntent(activity, Util.getSearchUrl(text))
	activity.startActivity(intent)
}
