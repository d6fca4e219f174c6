package com.syverex.SmoreApp.works

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.VpnExclude
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.valnevio.util.NetworkHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * Tells a screen whether a VPN is active, so it can block use with the "VPN detected" dialog.
 *
 * The state is re-evaluated whenever [NetworkHelper] reports a VPN network appearing or going,
 * when the remote exclusion list changes, and on [forceCheckVpnCheck] (e.g. on resume, after the
 * user may have switched the VPN off in the system settings). Each evaluation also scans all
 * current networks, so a VPN present before the callbacks were registered is found as well.
 *
 * No VPN is reported while the VPN check is disabled in the settings, or when this app's package
 * and version are listed in the remote "vpn_exclude_package_and_code_versions" config.
 */
class VpnHelper(context: Context, private val networkHelper: NetworkHelper) {

    /**
     * Holds the application context rather than a screen's, because the flows keep it for as long
     * as they are collected.
     */
    private val appContext: Context = context.applicationContext ?: context

    private val connectivityManager: ConnectivityManager? =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /** Bumped by [forceCheckVpnCheck]; every new value triggers an evaluation. */
    private val forceCheckTrigger = MutableStateFlow(0L)

    /**
     * Emits true while a VPN is detected (and the check applies to this app), false otherwise.
     * Repeated equal results are not re-emitted.
     */
    val isVpnDetectedFlow: Flow<Boolean> = combine(
        networkHelper.vpnStateFlow(),
        FirebaseRemoteConfigHelper.vpnExcludePackageAndCodeVersionsAsFlow,
        forceCheckTrigger
    ) { vpnNetwork, vpnExclude, _ ->
        evaluate(vpnNetwork, vpnExclude)
    }
        .distinctUntilChanged()
        .flowOn(Dispatchers.Default)

    /**
     * [isVpnDetectedFlow] as LiveData, for Java screens observing with their lifecycle.
     */
    val liveData: LiveData<Boolean> by lazy { isVpnDetectedFlow.asLiveData() }

    /**
     * Re-evaluates the VPN state now, independent of network callbacks.
     */
    fun forceCheckVpnCheck() {
        // StateFlow ignores equal values, so the counter must change to make combine run again. An
        // unchanged result is still held back by distinctUntilChanged.
        forceCheckTrigger.value = forceCheckTrigger.value + 1
    }

    private fun evaluate(vpnNetwork: Network?, vpnExclude: VpnExclude?): Boolean {
        // Setting and exclusion are checked first, so no network scan happens when the check does
        // not apply.
        if (!isCheckEnabled()) {
            return false
        }
        if (isThisAppExcluded(vpnExclude)) {
            return false
        }
        // A VPN counts when the callbacks report one or when the scan finds one.
        val detected = vpnNetwork != null || isAnyNetworkOnVpn()
        Timber.d("VPN detected: %s", detected)
        return detected
    }

    private fun isCheckEnabled(): Boolean {
        return try {
            // Read on every evaluation, so a changed setting takes effect at the next network
            // change or forced check.
            Smore.getInstance().settings.isVpnCheckEnabled
        } catch (e: Exception) {
            // Settings not available yet: do not block the user.
            Timber.e(e, "VPN check setting unavailable")
            false
        }
    }

    /**
     * Any current network (not just the active one) with a VPN transport counts.
     */
    @Suppress("DEPRECATION")
    private fun isAnyNetworkOnVpn(): Boolean {
        val cm = connectivityManager ?: return false
        return try {
            // Missing permission to read the network state throws SecurityException, which is
            // reported as no VPN.
            cm.allNetworks.any { network ->
                cm.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
            }
        } catch (e: SecurityException) {
            Timber.e(e, "No permission to read the network state")
            false
        }
    }

    /**
     * True when the exclusion list has an entry for this package whose version is blank, "*",
     * or equal to this build's version code or version name.
     */
    private fun isThisAppExcluded(vpnExclude: VpnExclude?): Boolean {
        val packages = vpnExclude?.packages ?: return false
        val packageName = appContext.packageName
        val entries = packages.filter { it.packageName == packageName }
        if (entries.isEmpty()) return false

        // When the package info cannot be read, both stay null and only blank or "*" entries
        // match.
        var versionCode: String? = null
        var versionName: String? = null
        try {
            val info = appContext.packageManager.getPackageInfo(packageName, 0)
            versionName = info.versionName
            // Compared as strings: version code 42 matches the entry "42" but not "042".
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                info.versionCode.toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "Own package info unavailable")
        }

        return entries.any { entry ->
            // Gson may leave fields null despite the Kotlin types when the JSON omits them.
            val version: String? = entry.version
            version.isNullOrBlank() || version == "*" ||
                    version == versionCode || version == versionName
        }
    }
}
