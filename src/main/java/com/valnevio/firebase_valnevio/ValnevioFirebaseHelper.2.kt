package com.valnevio.firebase_valnevio

/**
 * Fully qualified Firebase class names, kept as strings so the classes can be looked up by name; a
 * nested class uses the binary "$" form, as in the settings Builder.
 */
const val ConfigUpdateClass = "com.google.firebase.remoteconfig.ConfigUpdate"
const val ConfigUpdateListenerClass = "com.google.firebase.remoteconfig.ConfigUpdateListener"
const val CrashlyticsClass = "com.google.firebase.crashlytics.FirebaseCrashlytics"
const val FirebaseAnalyticsClass = "com.google.firebase.analytics.FirebaseAnalytics"
const val FirebaseAppClass = "com.google.firebase.FirebaseApp"
const val FirebaseRemoteConfigClass = "com.google.firebase.remoteconfig.FirebaseRemoteConfig"
const val FirebaseRemoteConfigSettingsBuilderClass =
    "com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings\$Builder"
const val FirebaseRemoteConfigSettingsClass = "com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings"
const val TAG = "ValnevioFirebaseHelper"
