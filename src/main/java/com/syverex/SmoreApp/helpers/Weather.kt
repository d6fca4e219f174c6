/*
 * Fetches the current temperature and a coarse condition for a coordinate from api.weather.gov, or
 * from the API URL setting under test, and caches them on the instance that Smore holds. update
 * allows one fetch per hour. It then either reuses the last station or looks up the point's
 * stations and picks the nearest one. Finally it reads that station's latest observation, passing
 * the same CompletionTask through each step. getTemperature and getCondition serve the cache for
 * two hours after the last attempt.
 */
package com.syverex.SmoreApp.helpers

import com.android.volley.Request
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.livedata.UserLocation
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

/**
 * Weather handling.
 */
class Weather {
    enum class Condition {
        Clear,
        Snowy,
        Rainy,
        Cloudy,
        Foggy,
        Windy
    }

    companion object {
        @JvmStatic
        fun getInstance(): Weather {
            return Smore.getInstance().weather
        }
    }

    private val updateIntervalMillis = 60*60*1000
    private val expireIntervalMillis = 2*60*60*1000
    private var lastUpdate: Long? = null
    private var lastStationUrl: String? = null
    private var lastLat: Double? = null
    private var lastLon: Double? = null
    private var lastTemperature: Double? = null
    private var lastCondition: Condition = Condition.Clear

    fun update(latitude: Double, longitude: Double): ThreadHelper.CompletionTask {
        val task = ThreadHelper.CompletionTask()

        val timeMillis = lastUpdate
        val currentTimeMillis = System.currentTimeMillis()
        // Within an hour of the previous attempt, the task fails at once and no request is made;
        // for example, a call 30 minutes later logs 1800000 ms.
        if ((timeMillis != null) && currentTimeMillis < (timeMillis + updateIntervalMillis)) {
            DILog.d("weather", "not updating after ${currentTimeMillis-timeMillis} ms")
            task.setCompleteFailure()
            return task
        }
        DILog.d("weather", "updating")
        // This is set before any request is made, so the hour counts from this attempt whether or
        // not it succeeds.
        lastUpdate = currentTimeMillis

        // If two requests are over 0.1 degrees apart, we can't use the same station
        if (lastLat != null && lastLon != null) {
            // Plain Euclidean distance in degrees: moving 0.05 in both latitude and longitude
            // gives about 0.071 and keeps the station, while moving 0.1 and 0.05 gives about 0.112
            // and forces a new lookup.
            val distance = sqrt((lastLat!! - latitude).pow(2.0)+(lastLon!! - longitude).pow(2.0)).toDouble()
            if (distance > 0.1) {
                lastStationUrl = null
            }
        }

        val apiUrl = lastStationUrl
        if (apiUrl != null) {
            readLatestObservation(task, apiUrl)
        } else {
            readPointFromServer(task, latitude, longitude)
        }
        return task
    }

    private fun readPointFromServer(task: ThreadHelper.CompletionTask, latitude: Double, longitude: Double) {
        // Coordinates are rounded to three decimals for the points lookup URL. Under test the
        // request goes to the test server, whose address is the API URL setting.
        val host = if (Smore.isTest()) Smore.getInstance().smoreApiUrl else "https://api.weather.gov/"
        val apiUrl = String.format(Locale.US, "%spoints/%.3f,%.3f/stations", host, latitude, longitude)
        val request = VolleyHelper.JsonObjectRequest(
            Request.Method.GET,
            apiUrl,
            null,
            { response ->
                lastLat = latitude
                // Both coordinates are stored only after the points lookup succeeds and before
                // parsing, so station distances and later move checks are measured from this
                // request's coordinates.
                lastLon = longitude
                parseServerPoint(task, response)
            },
            {
                task.setCompleteFailure()
            }
        )
        VolleyHelper.instance.add(request)
    }

    fun update(location: UserLocation) = this.update(location.lat, location.lon)

    private fun parseServerPoint(task: ThreadHelper.CompletionTask, response: JSONObject){
        try{
            val stations = response.get("features") as JSONArray
            var selectedStation: JSONObject? = null
            var smallestDistance: Double = 180.0
            for (i in 0 until stations.length()) {
                val station = stations.get(i) as JSONObject
                // GeoJSON stores longitude first and latitude second, hence index 1 for latitude
                // and index 0 for longitude below.
                val coords = ((station.get("geometry") as JSONObject).get("coordinates") as JSONArray)
                val lat = lastLat ?: 0.0
                val lon = lastLon ?: 0.0
                val latDiff = (coords.get(1) as Number).toDouble() - lat
                val lonDiff = (coords.get(0) as Number).toDouble() - lon
                val distance = sqrt(latDiff.pow(2.0)+lonDiff.pow(2.0))
                // The first station is always taken and is replaced only by a strictly closer one,
                // so among equal distances the earliest station in the list wins.
                if (selectedStation == null || distance < smallestDistance){
                    selectedStation = station
                    smallestDistance = distance
                }
            }
            if (selectedStation != null) {
                // The station id serves as the base URL for the observation request and is
                // remembered as lastStationUrl for the next update.
                readLatestObservation(task, selectedStation.get("id").toString())
            } else {
                DILog.e("weather", "no stations found for $lastLat/$lastLon")
                task.setCompleteFailure()
            }
        }
        catch (e: Exception){
            DILog.d("weather", e.toString())
            task.setCompleteFailure()
        }

    }

    fun readLatestObservation(task: ThreadHelper.CompletionTask, stationUrl: String){
        lastStationUrl = stationUrl
        val apiUrl = "$stationUrl/observations/latest"
        val request = VolleyHelper.JsonObjectRequest(
            Request.Method.GET,
            apiUrl,
            null,
            { response -> parseServerObservation(task, response) },
            { task.setCompleteFailure() }
        )
        VolleyHelper.instance.add(request)
    }

    private fun parseServerObservation(task: ThreadHelper.CompletionTask, response: JSONObject) {
        try {
            val props = response.get("properties") as JSONObject
            val temp = (props.get("temperature") as JSONObject).get("value") as Number?
            if (temp != null) {
                // Converts a Celsius reading to Fahrenheit; for example, 20 becomes 68.
                lastTemperature = temp.toDouble() * 1.8 + 32
                val condition = props.get("textDescription") as String
                lastCondition = parseCondition(condition)
                DILog.d("Weather", "updated: $lastTemperature")
                task.setCompleteSuccess()
            }
        }
        catch (exception: Exception) {
            DILog.reportError("Weather", "error: $exception", exception)
            task.setCompleteFailure()
        }
    }

    private fun parseCondition(desc: String): Condition {
        val d = desc.lowercase()
        // The first match wins in this order, so a description that contains both rain and fog
        // yields Rainy, and text that matches none of them yields Clear.
        if (d.contains("cloud")) return Condition.Cloudy
        if (d.contains("rain")) return Condition.Rainy
        if (d.contains("snow")) return Condition.Snowy
        if (d.contains("fog")) return Condition.Foggy
        if (d.contains("wind")) return Condition.Windy
        return Condition.Clear
    }

    fun getTemperature(): Double? {
        val timeMillis = lastUpdate
        val currentTimeMillis = System.currentTimeMillis()
        // Returns the cached temperature only within two hours of the last attempt; before any
        // update, or after that window, it returns null.
        if ((timeMillis != null) && currentTimeMillis < (timeMillis + expireIntervalMillis)) {
            return lastTemperature
        } else {
            return null
        }
    }
    fun getCondition(): Condition {
        val timeMillis = lastUpdate
        val currentTimeMillis = System.currentTimeMillis()
        // Uses the same two-hour window as getTemperature, but stale or missing data reads as
        // Clear instead of null.
        if ((timeMillis != null) && currentTimeMillis < (timeMillis + expireIntervalMillis)) {
            return lastCondition
        } else {
            return Condition.Clear
        }
    }
}
