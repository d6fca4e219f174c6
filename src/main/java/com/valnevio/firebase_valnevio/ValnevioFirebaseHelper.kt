package com.valnevio.firebase_valnevio

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import timber.log.Timber

internal object ValnevioFirebaseHelper {
    private const val parameterLength = 40
    private var configs: FirebaseConfigs? = null
    /**
     * Replaced on every successful init, so observers attached to an earlier instance no longer
     * receive updates.
     */
    var firebaseConfigLiveData: LiveData<Set<String>>? = null
        private set

    private var firebaseApp: Any? = null
    private var remoteConfig: Any? = null
    private val isInitializing = AtomicBoolean(false)

    /**
     * Initiates the Firebase components. It initiates the Firebase app and the remote-config.
     * Accepts any [Context], like the [Application][android.app.Application] context or an Activity/Fragment context.
     * Without [FirebaseConfigs] the default Firebase app of the project is initialized.
     * @param context [Context] of any kind.
     * @param firebaseConfigs the [FirebaseConfigs] object which has the values of Project ID, API Key, App Id and App Name.
     * @param defaultValues default values for the remote config keys
     * @param isTestMode plants a debug logging tree when true, removes all logging trees otherwise
     * @return true if the initialization succeeded, false otherwise
     */
    fun initFirebaseRemoteConfigs(
        context: Context,
        firebaseConfigs: FirebaseConfigs? = null,
        defaultValues: HashMap<String, Any> = hashMapOf(),
        isTestMode: Boolean
    ): Boolean {
        // Each test-mode call plants another DebugTree, so repeated inits log every line more than
        // once.
        if (isTestMode) {
            Timber.plant(Timber.DebugTree())
        } else Timber.uprootAll()

        Timber.tag("ValnevioFirebaseHelper").d("Is Initializing Firebase Remote Configs : ${isInitializing.get()}")
        // getAndSet claims the flag atomically, so a call that overlaps a running initialization
        // returns false at once instead of waiting or initializing twice.
        if (isInitializing.getAndSet(true)) {
            Timber.tag("ValnevioFirebaseHelper").e("Firebase Remote Configs is being initialized, returning false")
            return false
        }

        when (firebaseConfigs) {
            null -> {
                if (!initDefaultFirebaseApp(context)) {
                    // The flag is cleared on every failure path, so a later call can retry instead
                    // of being refused forever.
                    isInitializing.set(false)
                    return false
                }
            }
            else -> {
                if (!initFirebaseApp(context, firebaseConfigs)) {
                    isInitializing.set(false)
                    return false
                }
            }
        }
        // The order matters. remoteConfig must be resolved before defaults, fetch or the listener
        // use it. Each later step calls through reflection on that instance, and a null receiver
        // throws, which those steps catch and only log.
        initRemoteConfig()
        updateRemoteConfigs(defaultValues)
        // Null when registering the listener fails, and initialization still reports success in
        // that case.
        firebaseConfigLiveData = listenForConfigChanges()
        isInitializing.set(false)
        return true
    }

    private fun initDefaultFirebaseApp(context: Context): Boolean = try {
        // Any earlier app, default or custom, counts as initialized, so a default init after a
        // custom one keeps the custom app.
        if (firebaseApp != null) {
            Timber.tag("ValnevioFirebaseHelper").e("Already initialized")
            true
        } else {
            firebaseApp = FirebaseApp::class.java.getMethod(
                "initializeApp",
                Context::class.java
            ).invoke(null, context)
            true
        }
    } catch (e: Exception) {
        Timber.tag("ValnevioFirebaseHelper").e(e.message ?: "")
        false
    }

    private fun initFirebaseApp(context: Context, firebaseConfigs: FirebaseConfigs): Boolean {
        return try {
            when {
                // Repeating the same custom configs returns false, while the default-app path
                // returns true when already initialized. Callers see "not newly initialized"
                // differently on the two paths.
                firebaseApp != null && configs == firebaseConfigs -> {
                    Timber.tag("ValnevioFirebaseHelper").e("Already initialized")
                    false
                }
                else -> {
                    // Using reflection to create FirebaseOptions.Builder instance
                    val builderClass = FirebaseOptions.Builder::class.java
                    val builder = builderClass.getConstructor().newInstance()

                    // Using reflection to access the setApiKey, setProjectId,
                    // and setApplicationId methods of the FirebaseOptions.Builder class
                    val setApiKeyMethod = builderClass.getMethod(
                        "setApiKey",
                        String::class.java
                    )
                    val setProjectIdMethod = builderClass.getMethod(
                        "setProjectId",
                        String::class.java
                    )
                    val setApplicationIdMethod = builderClass.getMethod(
                        "setApplicationId",
                        String::class.java
                    )
                    val buildMethod = builderClass.getMethod("build")

                    // Using reflection to invoke the setApiKey,
                    // setProjectId, and setApplicationId methods of the builder instance
                    setApiKeyMethod.invoke(builder, firebaseConfigs.apiKey)
                    setProjectIdMethod.invoke(builder, firebaseConfigs.projectId)
                    setApplicationIdMethod.invoke(
                        builder,
                        firebaseConfigs.applicationId
                    )

                    // Using reflection to invoke the
                    // build method of the builder instance
                    val firebaseOptions = buildMethod.invoke(builder)

                    // Using reflection to invoke the
                    // initializeApp method of the FirebaseApp class
                    val firebaseAppMethod = FirebaseApp::class.java.getMethod(
                        "initializeApp",
                        Context::class.java,
                        FirebaseOptions::class.java,
                        String::class.java
                    ).invoke(null, context, firebaseOptions, firebaseConfigs.appName)
                    firebaseApp = firebaseAppMethod
                    configs = firebaseConfigs
                    true
                }
            }
        } catch (e: Exception) {
            Timber.tag("ValnevioFirebaseHelper").e(e.message ?: "")
            false
        }
    }

    private fun updateRemoteConfigs(defaultValues: HashMap<String, Any> = hashMapOf()) {
        try {
            // Using reflection to invoke the setDefaultsAsync and fetchAndActivate methods
            val setDefaultsAsyncMethod = FirebaseRemoteConfig::class.java.getMethod(
                "setDefaultsAsync",
                Map::class.java
            )
            setDefaultsAsyncMethod.invoke(remoteConfig, defaultValues)

            val fetchAndActivateMethod = FirebaseRemoteConfig::class.java.getMethod(
                "fetchAndActivate"
            )
            fetchAndActivateMethod.invoke(remoteConfig)
        } catch (e: Exception) {
            Timber.tag("ValnevioFirebaseHelper").e(e.message ?: "")
        }
    }

    // Activates the fetched remote config
    internal fun activate() {
        try {
            // Using reflection to invoke the activate method
            val activateMethod = FirebaseRemoteConfig::class.java.getMethod("activate")
            activateMethod.invoke(remoteConfig)
        } catch (e: Exception) {
            Timber.tag("ValnevioFirebaseHelper").e(e.message ?: "")
        }
    }

    private fun initRemoteConfig() {
        try {
            // A string literal is interned, so this monitor is shared with any other code that
            // synchronizes on the same literal text.
            synchronized("com.google.firebase.remoteconfig.FirebaseRemoteConfig") {
                // Get the FirebaseRemoteConfig class
                val firebaseRemoteConfigClass =
                    Class.forName("com.google.firebase.remoteconfig.FirebaseRemoteConfig")

                // Get the getInstance() method
                val getInstanceMethod =
                    if (firebaseApp != null) {
                        firebaseRemoteConfigClass.getDeclaredMethod(
                            "getInstance",
                            FirebaseApp::class.java
                        )
                    } else {
                        firebaseRemoteConfigClass.getDeclaredMethod("getInstance")
                    }

                // Call the getInstance() method with appropriate argument if needed
                remoteConfig = if (firebaseApp != null) {
                    getInstanceMethod.invoke(null, firebaseApp)
                } else {
                    getInstanceMethod.invoke(null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.tag("ValnevioFirebaseHelper").e(e.message ?: "")
        }
    }

    private fun listenForConfigChanges(): LiveData<Set<String>>? {
        Timber.d("Getting LiveData for remote configs")
        return try {
            // Step 1: Get the FirebaseRemoteConfig class and its getInstance method
            Timber.d("Step 1: Get the FirebaseRemoteConfig class and its getInstance method")

            // Step 2: Get the ConfigUpdateListener interface and its methods
            Timber.d("Step 2: Get the ConfigUpdateListener interface and its methods")

            val configDataTemp = MutableLiveData<Set<String>>()

            // Step 3: Create an anonymous class implementing ConfigUpdateListener using reflection
            Timber.d("Step 3: Create an anonymous class implementing ConfigUpdateListener using reflection")
            val configUpdateListener = Proxy.newProxyInstance(
                ConfigUpdateListener::class.java.classLoader,
                arrayOf(
                    ConfigUpdateListener::class.java
                ),
                object : InvocationHandler {
                    override fun invoke(
                        proxy: Any?,
                        method: Method?,
                        args: Array<out Any>?
                    ): Any? {
                        when (method?.name) {
                            "onUpdate" -> {
                                Timber.d("Config updated")
                                val getUpdatedKeysMethod = ConfigUpdate::class.java.getMethod("getUpdatedKeys")
                                // The first argument of onUpdate is the ConfigUpdate whose updated
                                // keys are reported.
                                val updatedKeys = getUpdatedKeysMethod.invoke(args?.get(0))
                                Timber.d("Posting value configData: $updatedKeys")
                                // The update is activated before the keys are posted, so observers
                                // reading values after the post see the new config.
                                activate()
                                // The keys are delivered to observers 3000 ms later through the
                                // main looper. postValue then hands them on to the main thread
                                // again.
                                val handler = Handler(Looper.getMainLooper())
                                handler.postDelayed({
                                    configDataTemp.postValue(updatedKeys as Set<String>)
                                }, 3000)
                            }
                            "onError" -> {
                                Timber.d("Config on Error")
                            }
                            else -> {
                                // Object methods such as toString, hashCode and equals also arrive
                                // here through the proxy. They get neutral results: "" for String,
                                // 0 for int, false for boolean, null for anything else.
                                return when (method?.returnType) {
                                    String::class.java -> ""
                                    Int::class.javaPrimitiveType -> 0
                                    Boolean::class.javaPrimitiveType -> false
                                    else -> null
                                }
                            }
                        }
                        // onUpdate and onError are void in the listener, so null is the only valid
                        // return.
                        return null
                    }
                }
            )

            // Step 4: Add the ConfigUpdateListener to the FirebaseRemoteConfig instance using reflection
            Timber.d("Step 4: Add the ConfigUpdateListener to the FirebaseRemoteConfig instance using reflection")
            val addOnConfigUpdateListenerMethod =
                FirebaseRemoteConfig::class.java
                    .getMethod(
                        "addOnConfigUpdateListener",
                        ConfigUpdateListener::class.java
                    )
            Timber.d(
                "Step 5: addOnConfigUpdateListenerMethod: $addOnConfigUpdateListenerMethod ,,, with : $configUpdateListener"
            )
            addOnConfigUpdateListenerMethod.invoke(
                remoteConfig,
                configUpdateListener
            )
            // Step 6: Return the configData
            Timber.d("Step 6: Returning configData: $configDataTemp")
            configDataTemp
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e("ReflectionError ${e.message}")
            null
        }
    }

    /**
     * @param remoteConfig The [remoteConfig] key whose value is to be fetched from default or the fetched one
     * @return Returns the [String] value from Firebase Remote Config if fetched and activated properly, otherwise returns the default value from [HashMap] given when init in [initFirebaseRemoteConfigs]
     */
    fun getRemoteConfigStringValue(remoteConfig: String, default: String): String {
        return try {
            // Using reflection to invoke the getString method
            val getStringMethod = FirebaseRemoteConfig::class.java.getMethod(
                "getString",
                String::class.java
            )

            val string = getStringMethod.invoke(this.remoteConfig, remoteConfig) as String? ?: ""
            // A blank value, including one the key does not have, falls back to the caller's
            // default. An intentionally empty remote string can't be told apart from a missing
            // one.
            return string.ifBlank { default }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.tag("ValnevioFirebaseHelper").e(e.message ?: "")
            Timber.tag("ValnevioFirebaseHelper").d("remoteConfig: $remoteConfig$default")
            default
        }
    }

    /**
     * @param remoteConfig The [remoteConfig] key whose value is to be fetched from default or the fetched one
     * @return Returns the [Boolean] value from Firebase Remote Config if fetched and activated properly, otherwise returns the default value from [HashMap] given when init in [initFirebaseRemoteConfigs]
     */
    fun getRemoteConfigBooleanValue(remoteConfig: String, defaultValue: Boolean): Boolean {
        return try {
            // Using reflection to invoke the getBoolean method
            val getBooleanMethod = FirebaseRemoteConfig::class.java.getMethod(
                "getBoolean",
                String::class.java
            )

            // The remote value is returned as is, including false for a missing key. defaultValue
            // is used only when the reflective call throws, for example when remoteConfig is null.
            getBooleanMethod.invoke(this.remoteConfig, remoteConfig) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.tag("ValnevioFirebaseHelper").e(e)
            defaultValue
        }.also {
            Timber.tag("ValnevioFirebaseHelper").d("remoteConfig: $remoteConfig$it")
        }
    }

    /**
     * @param remoteConfig The [remoteConfig] key whose value is to be fetched from default or the fetched one
     * @return Returns the [Long] value from Firebase Remote Config if fetched and activated properly, otherwise returns the default value from [HashMap] given when init in [initFirebaseRemoteConfigs]
     */
    fun getRemoteConfigLongValue(remoteConfig: String, defaultValue: Long): Long {
        return try {
            // Using reflection to invoke the getLong method
            val getLongMethod = FirebaseRemoteConfig::class.java.getMethod(
                "getLong",
                String::class.java
            )

            (getLongMethod.invoke(this.remoteConfig, remoteConfig) as Long).takeIf { it != 0L }
                ?: defaultValue
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.tag("ValnevioFirebaseHelper").e(e.message ?: "")
            Timber.tag("ValnevioFirebaseHelper").d("remoteConfig: $remoteConfig$defaultValue")
            defaultValue
        }
    }

    /*
     * Firebase Analytics and Crashlytics
     */

    fun sendEvent(context: Context, eventKey: String, vararg pairs: Pair<String, Any>) {
        // Class.forName throws when the class is absent rather than returning null. The
        // availability check catches that and returns false.
        if (!isFirebaseAnalyticsAvailable()) return
        var summary = ""
        val bundle = Bundle()
        // Only String, Number and Array values go into the bundle. Other types, such as Boolean,
        // are left out of the event silently.
        for (param in pairs) {
            summary += String.format("{%s, %s},", param.first, param.second)
            if (param.second is String) {
                // Names are sanitized and string values capped at 100 characters before they go
                // into the bundle.
                bundle.putString(param.first?.let { sanitizeParamName(it) }, sanitizeStringParamValue(param.second.toString()))
            } else if (param.second is Number) {
                bundle.putSerializable(param.first?.let { sanitizeParamName(it) }, param.second as java.io.Serializable)
            } else if (param.second is Array<*>) {
                // The cast is unchecked, so an array of non-strings fails when the bundle is read,
                // not here.
                bundle.putStringArray(param.first?.let { sanitizeParamName(it) }, param.second as Array<String>)
            }
        }
        try {
            // Using reflection to call FirebaseAnalytics.getInstance(context) and logEvent method
            val firebaseAnalyticsClass = Class.forName("com.google.firebase.analytics.FirebaseAnalytics")
            val getInstanceMethod = firebaseAnalyticsClass.getDeclaredMethod("getInstance", Context::class.java)
            val firebaseAnalytics = getInstanceMethod.invoke(null, context)

            val logEventMethod = firebaseAnalyticsClass.getMethod("logEvent", String::class.java, Bundle::class.java)
            logEventMethod.invoke(firebaseAnalytics, eventKey, bundle)
            Timber.tag("FAnalytics").i(eventKey + " [" + pairs.joinToString(separator = ",") { "${it.first} - ${it.second}" } + "]")
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun logToCrashlytics(exception: Exception, vararg pairs: Pair<String, Any>) {
        if (!isCrashlyticsAvailable()) return
        var summary = ""
        for (param in pairs) {
            // Integral types use %d and everything else uses %s. Both yield the same decimal text
            // for integers.
            summary += if (param.second is Int || param.second is Long || param.second is Short || param.second is Byte) {
                String.format("{%s, %d},", param.first?.let { sanitizeParamName(it) }, param.second)
            } else {
                String.format("{%s, %s},", param.first?.let { sanitizeParamName(it) }, param.second)
            }
        }
        try {
            // Using reflection to call FirebaseCrashlytics.getInstance() method
            val firebaseCrashlyticsClass = Class.forName("com.google.firebase.crashlytics.FirebaseCrashlytics")
            val getInstanceMethod = firebaseCrashlyticsClass.getDeclaredMethod("getInstance")
            val firebaseCrashlytics = getInstanceMethod.invoke(null)

            val logMethod = firebaseCrashlyticsClass.getMethod("log", String::class.java)
            // The log line is written before recordException, so Crashlytics attaches it to the
            // report for this exception.
            logMethod.invoke(firebaseCrashlytics, "onFailedToDisplay Message: " + exception.message + " , Params: " + summary)

            val recordExceptionMethod = firebaseCrashlyticsClass.getMethod("recordException", Throwable::class.java)
            recordExceptionMethod.invoke(firebaseCrashlytics, exception)
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
    }

    /**
     * Example: "Firebase-Click Count!" becomes "Firebase_Click Count!", then
     * "Firebase_ClickCount", then "firebase_clickcount", and finally "clickcount".
     */
    private fun sanitizeParamName(name: String): String {
        var formattedName = name.replace("-", "_")
        formattedName = formattedName.replace("[^a-zA-Z0-9_]*".toRegex(), "")
        formattedName = formattedName.lowercase(Locale.getDefault())
        // Every occurrence is removed, not only a leading prefix: "my_ga_id" becomes "my_id".
        formattedName = formattedName.replace("firebase_".toRegex(), "")
        formattedName = formattedName.replace("ga_".toRegex(), "")
        formattedName = formattedName.replace("google_".toRegex(), "")
        // Leading digits and underscores are dropped up to the first letter, so "12_abc" becomes
        // "abc". A name with no letter at all, like "123", becomes "z_123".
        val matcher = Pattern.compile("\\p{Alpha}").matcher(formattedName)
        if (matcher.find()) {
            formattedName = formattedName.substring(matcher.start())
        } else {
            formattedName = "z_$formattedName"
        }
        // Names are capped at parameterLength (40) characters after all other rewriting.
        if (formattedName.length > parameterLength) {
            formattedName = formattedName.substring(0, parameterLength)
        }
        return formattedName
    }

    private fun sanitizeStringParamValue(paramValue: String, truncateWith: Char): String {
        var paramValue = paramValue
        // Over-long values keep 99 characters plus the marker, so the result is exactly 100. A
        // 150-character value becomes its first 99 characters followed by '+'.
        if (paramValue.length > 100) {
            paramValue = paramValue.substring(0, 99) + truncateWith
        }
        return paramValue
    }

    private fun sanitizeStringParamValue(paramValue: String): String = sanitizeStringParamValue(paramValue, '+')

    private fun sanitizeParamValue(formattedParams: Bundle, paramName: String?, paramValue: Any) {
        if (paramValue is String) {
            formattedParams.putString(paramName, sanitizeStringParamValue(paramValue))
        } else if (paramValue is Boolean) {
            // Booleans are sent as strings
            formattedParams.putString(paramName, sanitizeStringParamValue(paramValue.toString()))
        } else if (paramValue is Number) {
            formattedParams.putSerializable(paramName, paramValue as Serializable)
        }
    }

    fun setUserParams(context: Context, paramName: String, paramValue: Any) {
        if (!isFirebaseAnalyticsAvailable()) return
        if (paramName.isEmpty()) return
        // Names are cut to 24 characters and values to 36. An empty name is rejected above instead
        // of being sent.
        val truncParamName = if (paramName.length > 24) paramName.substring(0, 24) else paramName
        // Any value type is accepted and sent as its toString text.
        val truncParamValue = if (paramValue.toString().length > 36) paramValue.toString().substring(0, 36) else paramValue.toString()
        try {
            // Using reflection to call FirebaseAnalytics.getInstance(context) and setUserProperty method
            val firebaseAnalyticsClass = Class.forName("com.google.firebase.analytics.FirebaseAnalytics")
            val getInstanceMethod = firebaseAnalyticsClass.getDeclaredMethod("getInstance", Context::class.java)
            val firebaseAnalytics = getInstanceMethod.invoke(null, context)

            val setUserPropertyMethod = firebaseAnalyticsClass.getMethod("setUserProperty", String::class.java, String::class.java)
            setUserPropertyMethod.invoke(firebaseAnalytics, truncParamName, truncParamValue)
            Timber.tag("FAnalytics").i("Setting user param: $truncParamName - $truncParamValue")
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
    }

    fun setUserID(context: Context, uuid: String) {
        if (!isFirebaseAnalyticsAvailable()) return
        try {
            // Using reflection to call FirebaseAnalytics.getInstance(context) and setUserId method
            val firebaseAnalyticsClass = Class.forName("com.google.firebase.analytics.FirebaseAnalytics")
            val getInstanceMethod = firebaseAnalyticsClass.getDeclaredMethod("getInstance", Context::class.java)
            val firebaseAnalytics = getInstanceMethod.invoke(null, context)

            val setUserIdMethod = firebaseAnalyticsClass.getMethod("setUserId", String::class.java)
            setUserIdMethod.invoke(firebaseAnalytics, uuid)
            Timber.tag("FAnalytics").i("Setting userID: $uuid")
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
    }

    /**
     * Class.forName never returns null. It either yields the class or throws
     * ClassNotFoundException, which is caught and reported as unavailable.
     */
    private fun isCrashlyticsAvailable(): Boolean {
        return try {
            Class.forName("com.google.firebase.crashlytics.FirebaseCrashlytics") != null
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    private fun isFirebaseAnalyticsAvailable(): Boolean {
        return try {
            Class.forName("com.google.firebase.analytics.FirebaseAnalytics") != null
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}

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
