/*
 * Handles the app's entry points: incoming intents, deep links for install attribution and
 * auto-login, and the home-screen news widget. handleIntent reads an intent's action, extras and
 * URI and calls back into the IHandleIntent for fragment launches, widget updates and in-app
 * actions, or sends foreign web links to the browser. doAutoLogin posts the link token with the
 * stored login secret and, on success, initialises the user and asks the IAutoLogin to restart or
 * continue. The widget methods join the user setting with a remote-config flag to enable or
 * disable the widget provider, and build the update intent for its service.
 */
package com.syverex.SmoreApp.controllers

import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle

import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.IAutoLogin
import com.syverex.SmoreApp.IHandleIntent
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.appwidget.SearchNewsAppWidgetProvider
import com.syverex.SmoreApp.appwidget.UpdateSearchNewsAppWidgetService
import com.syverex.SmoreApp.data.AdCampaign
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.helpers.Authenticator
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Helper
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class BaseMainController {

    /**
     * Builds a readable dump of every key in the bundle, one key per line, recursing into nested
     * bundles with two more spaces of indent; for example a bundle {a=1, b={c=2}} gives
     * "\na=1\nb=\n  c=2". An empty bundle returns an empty string.
     */
    fun getBundleString(bundle: Bundle, prefix: String): String {
        var log = ""
        for (key in bundle.keySet()) {
            val value = bundle[key]
            log += if (value is Bundle) {
                "\n$prefix$key=" + getBundleString(value, "$prefix  ")
            } else {
                "\n$prefix$key=$value"
            }
        }
        return log
    }

    fun apiDown() {
        Smore.instance.restClient.toggleDisabled(false)
    }

    /**
     * The token comes from the "t" query parameter and the return target from "rt"; a missing "rt"
     * becomes the text "null", so neither branch below matches.
     */
    fun doAutoLogin(uri: Uri, autologin: IAutoLogin) {
        try {
            val uuid = Smore.instance.localStore.loginSecret
            val token = uri.getQueryParameter("t")
            // Stays true unless the link came from a phone-number edit, in which case the app does
            // not restart after login.
            var doRestart = true

            val returnTo = uri.getQueryParameter("rt") ?: "null"
            Timber.d("doAutoLogin: returnTo = $returnTo")


            ApiModulator.runAsync {
                val response = ApiModulator.postAccessTokenAutoLogin(token, uuid)

                when (response) {
                    is ApiResponse.Failure -> {
                        val error = ApiModulator.asRestError(response) // read once: it consumes the error body
                        // Server-down errors are left to NetworkTools; only other failures may
                        // show a snackbar.
                        if (!NetworkTools.instance.checkServerDown(error)) {
                            if (!Authenticator.isAuthenticated()) { // if we're authenticated, don't bother
                                CommonTools.getInstance().showErrorSnackBar(error.message)
                            }
                        }
                    }
                    is ApiResponse.Success -> withContext(Dispatchers.Main) {
                        // convert to a workable response
                        val authResponse = response.getOrNull()
                        Smore.instance.initializeAppUser(authResponse?.data?.uuid, authResponse?.identity, "login")

                        if (returnTo == "editphone") {
                            FirebaseEvents.sendEventEditphoneAutologin()
                            Smore.instance.saveLoginSnackbar(Smore.instance.getString(R.string.new_phone_number_saved))
                            doRestart = false
                        } else if (returnTo == "login") {
                            FirebaseEvents.sendEventLoginAutologin()
                        }

                        // With overlay permission the app is flagged as a relogin and restarted
                        // (or not, per doRestart); without it, the post-login fragment is shown
                        // instead.
                        if (Smore.instance.permissionsManager.haveOverlayPermission()) {
                            Smore.instance.setIsRelogin(true)
                            autologin.restartForLogin(doRestart);
                        }
                        else {
                            autologin.afterLoginFragment()
                        }
                    }
                }
            }
        }
        catch(e : NullPointerException){
            Timber.e("autologin without token: $uri")
            return
        }
        catch(e: kotlin.UnsupportedOperationException){
            Timber.e("autologin with unsupported uri: $uri")
            return
        }
    }

    fun handleInstallDeepLink(uri: Uri) {

        // Users already logged in only record the install link; attribution codes are saved only
        // for new installs.
        if (Smore.instance.appUser != null) {

            var bundle = Bundle()
            bundle.putString("uri", uri.toString())
            FirebaseEvents.sendEvent("app_install_existing", bundle)

        }

        else {

            var pathSegments: List<String>? = uri.pathSegments

            if(uri.scheme.equals("http", true) || uri.scheme.equals("https", true)) {
                if (pathSegments != null && pathSegments.isNotEmpty()) {
                    pathSegments = pathSegments.subList(1, pathSegments.size)
                } else {
                    pathSegments = null
                }
            } else if (!uri.scheme.equals(Smore.instance.getString(R.string.data_scheme), true)) {
                pathSegments = null
            }

            if (pathSegments != null && pathSegments.isNotEmpty()){

                // Only the first remaining segment is used as the attribution code and as the
                // campaign for the install event.
                Smore.instance.localStore.saveInstallAttributionCode(pathSegments[0])

                FirebaseEvents.sendEvent(AdCampaign(pathSegments[0]).getFirebaseEventKey("app_install"))

            } else {

                val bundle = Bundle()
                bundle.putString("uri", uri.toString())
                // Links with no code still send an event carrying the full URI.
                FirebaseEvents.sendEvent("app_install_noatt", bundle)

            }

        }

    }

    /**
     * Targets the update service with the ids of every placed news widget under "WIDGET_IDS".
     */
    fun generateNewsWidgetIntent(): Intent {
        val manager = AppWidgetManager.getInstance(Smore.instance)
        val ids = manager.getAppWidgetIds(ComponentName(Smore.instance, SearchNewsAppWidgetProvider::class.java))
        val widgetUpdateIntent = Intent(Smore.instance, UpdateSearchNewsAppWidgetService::class.java)
        widgetUpdateIntent.putExtra("WIDGET_IDS", ids)
        return widgetUpdateIntent
    }

    fun handleIntent(
        intent: Intent?,
        fromInitial: Boolean,
        handleIntent: IHandleIntent
    ) {
        // An intent without an action still opens the start screen.
        if (intent == null || intent.action == null) {
            handleIntent.launchInitialFragment()
            return
        }

        Timber.d("handleIntent: fromInitit = " + fromInitial + " / Action = " + intent.action + " / Data = " + intent.dataString)
        val intentExtras = intent.extras
        if (intentExtras != null && intentExtras.size() > 0) {
            Timber.d("handleIntent: extras: " + getBundleString(intentExtras, ""))
            // A notification payload is stored in the in-app list whenever both title and text are
            // present, before any action checks.
            if (intentExtras.containsKey("title") && intentExtras.containsKey("text")) {
                // put in notifications list...
                Smore.instance.notifications.addMessage(intentExtras.getString("title"), intentExtras.getString("text"))
            }
        }

        // Dismissing a notification only records it; nothing is opened.
        if (intent.action == "com.syverex.SmoreApp.DELETE_NOTIFICATION") {
            return
        }

        if (fromInitial) {
            handleIntent.launchInitialFragment()
        }

        if ("UPDATE_NEWS_WIDGET" == intent.action) {
            handleIntent.startNewsWidgetService()
        }

        if (intent.action == "com.syverex.SmoreApp.notification") {
            Timber.d("handleIntent: type = " + intent.getStringExtra("type"))

        } else if (intent.action == Intent.ACTION_VIEW && intent.data != null) {

            val data = intent.data
            val uri = intent.dataString

            val domain = data.scheme
            var action = data.host

            Timber.d("handleIntent: ACTION_VIEW: scheme=$domain uri=$uri [$action]")

            val parms = data.pathSegments

            var isHttp = domain.equals("http", true) || domain.equals("https", true)

            // links that are neither our scheme nor our domain are handed to the browser
            if (!domain.equals(Smore.instance.getString(R.string.data_scheme), true)) {
                // A host is ours if it is the configured domain or a subdomain; foreign web links
                // open in the browser, and foreign non-web links are dropped.
                if (action == null || !isOwnHost(action, Smore.instance.getString(R.string.domain))) {
                    if (isHttp) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, data)
                        try {
                            Smore.instance.startActivity(browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        } catch (ex: ActivityNotFoundException) {
                            Timber.e("No Browser Installed")
                        }

                    }
                    // A foreign link ends handling here, whether or not a browser was found.
                    return
                }
            }

            if (isHttp) {
                action = parms.firstOrNull()
            }
            Timber.d("have some path segments! $parms first=$action")
            Timber.d("got action: $action")

            val firebase_event = intent.getStringExtra("firebase_event")
            // Links may carry an analytics event name that is sent before the action runs.
            if (!Helper.isNullOrEmpty(firebase_event)) {
                FirebaseEvents.sendEvent(firebase_event)
            }

            action?.apply {
                handleIntent.handleAction(action, data, parms, parms)
            }
        }
    }

    /**
     * Matching on ".$domain" keeps names like "otherdomain" from passing as subdomains of
     * "domain".
     */
    private fun isOwnHost(host: String, domain: String): Boolean {
        return host.equals(domain, true) || host.endsWith(".$domain", true)
    }

    /**
     * Enabling or disabling the provider component is what shows or hides the widget in the
     * launcher's widget list.
     */
    private fun setHomeScreenWidgetVisibility(visibility: Boolean) {
        val state = if (visibility) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        val widget = ComponentName(Smore.instance, SearchNewsAppWidgetProvider::class.java)
        val pm = Smore.instance.packageManager
        pm.setComponentEnabledSetting(widget, state, 1)
    }

    /**
     * The widget is offered only when the user setting and the "widget_enabled" remote flag are
     * both true.
     */
    fun updateWidgetEnabledStatus() {
        val userEnabled = Smore.instance.settings.homeScreenWidgetEnabled
        val remoteEnabled = FirebaseRemoteConfigHelper.instance.remoteConfig.getBoolean("widget_enabled")
        setHomeScreenWidgetVisibility(userEnabled && remoteEnabled)
    }
}
