/*
 * Keeps per-placement ad impression and click counters in a single private SharedPreferences
 * entry, stored as a Gson-serialised JSON list of AdEvent. Each update reads the whole list,
 * changes one entry in memory and writes the whole list back, so the stored JSON is the only
 * shared state. One process-wide instance is handed out through getInstance.
 */
package com.syverex.SmoreApp.admediation.manager

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import timber.log.Timber

const val AD_IMPRESSIONS = "ad_impressions"

class AdEventCollector private constructor(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("AdEvents", Context.MODE_PRIVATE)
    private val gson = Gson()

    companion object {
        @Volatile
        private var INSTANCE: AdEventCollector? = null

        fun getInstance(context: Context): AdEventCollector {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second check inside synchronized stops two threads from each creating an
            // instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AdEventCollector(context).also { INSTANCE = it }
            }
        }
    }

    private fun getEvents(): MutableList<AdEvent> {
        // A missing key gives an empty list, so the first record call on a fresh install creates
        // the entry.
        val json = sharedPreferences.getString(AD_IMPRESSIONS, null)
        return if (json != null) {
            // TypeToken keeps the generic element type, so Gson builds AdEvent objects rather than
            // untyped maps.
            val type = object : TypeToken<MutableList<AdEvent>>() {}.type
            gson.fromJson(json, type)
        } else {
            mutableListOf()
        }
    }

    private fun saveEvents(events: List<AdEvent>) {
        val json = gson.toJson(events)
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // the next getEvents call already sees this list.
        sharedPreferences.edit().putString(AD_IMPRESSIONS, json).apply()
    }

    fun recordImpression(adPlacementId: String) {
        val events = getEvents()
        // Entries are matched by placementId: two impressions for placement "a" give one entry
        // with impressions 2 and clicks 0.
        val existingEvent = events.find { it.placementId == adPlacementId }
        Timber.d("Impression recorded for placement $adPlacementId")
        if (existingEvent != null) {
            existingEvent.impressions++
        } else {
            events.add(AdEvent(adPlacementId, 1, 0))
        }

        saveEvents(events)
    }

    fun clearImpressions(adPlacementId: String) {
        val events = getEvents()
        val existingEvent = events.find { it.placementId == adPlacementId }
        Timber.d("Impressions cleared for placement $adPlacementId")
        if (existingEvent != null) {
            // Only impressions are reset; clicks and the entry itself stay. An unknown placement
            // leaves the list unchanged, though it is still written back.
            existingEvent.impressions = 0
        }
        saveEvents(events)
    }

    fun recordClick(adPlacementId: String) {
        val events = getEvents()
        val existingEvent = events.find { it.placementId == adPlacementId }

        if (existingEvent != null) {
            existingEvent.clicks++
        } else {
            events.add(AdEvent(adPlacementId, 0, 1))
        }

        saveEvents(events)
    }

    fun getEventCounts(): List<AdEvent> {
        return getEvents()
    }

    fun clearEvents() {
        // Removes the whole JSON entry, dropping the counts for every placement at once.
        sharedPreferences.edit().remove(AD_IMPRESSIONS).apply()
    }
}
