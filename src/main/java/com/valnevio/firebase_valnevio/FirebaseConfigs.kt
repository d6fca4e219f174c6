/*
 * Groups an API key, project id, application id and app name as one immutable value.
 */
package com.valnevio.firebase_valnevio

data class FirebaseConfigs(
    val apiKey: String,
    val projectId: String,
    val applicationId: String,
    val appName: String
)
