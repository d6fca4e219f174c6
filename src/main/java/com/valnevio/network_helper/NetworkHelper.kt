/*
 * Tracks device connectivity through two ConnectivityManager callbacks that initialize registers
 * once, and publishes the results as StateFlows and LiveData. The general callback keeps a list of
 * validated networks and updates the current network, a connected flag, a Wi-Fi flag and a
 * NetworkType that getNetworkType derives from the system's active network. The VPN callback
 * records VPN networks and the current VPN, and removeNetwork uses that record to purge VPN
 * entries from the general list. Every observe method and getNetworkType throws IllegalAccessError
 * until initialize has run, and all state lives in this singleton, so every caller shares the same
 * flows.
 */
package com.valnevio.network_helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.valnevio.network_helper.NetworkType.MOBILE
import com.valnevio.network_helper.NetworkType.NONE
import com.valnevio.network_helper.NetworkType.VPN
import com.valnevio.network_helper.NetworkType.WIFI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import timber.log.Timber

@Keep
object NetworkHelper {
    /**
     * Null until initialize succeeds; each accessor treats null as not initialized.
     */
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Holds the network from the latest general callback, or after a loss the most recently added
     * network that remains, and null once the list is empty.
     */
    internal val networkStateFlow  = MutableStateFlow<Network?>(null)
    internal val vpnStateFlow  = MutableStateFlow<Network?>(null)
    internal val networkTypeFlow  = MutableStateFlow<NetworkType>(NetworkType.NONE)
    /**
     * Raised only while it is false, and cleared only in onLost when no tracked network remains.
     */
    internal val booleanNetworkStateFlow  = MutableStateFlow<Boolean>(false)
    /**
     * Set when a Wi-Fi capability change matches a tracked network, and cleared when the lost
     * network has the last Wi-Fi handle seen.
     */
    internal val isWifi  = MutableStateFlow<Boolean>(false)

    /**
     * Kept in onAvailable order, so its last element is the fallback current network after a loss.
     */
    internal val networks: MutableList<Network> = mutableListOf()
    /**
     * Filled by the VPN callback; removeNetwork drops any general entry whose handle appears here.
     */
    internal var vpnNetworks: MutableList<Network> = mutableListOf()

    fun initialize(context: Context) {
        Timber.d("init")
        // A second call returns here, so the callbacks are never registered twice and the first
        // Context's service is kept.
        if (connectivityManager != null) return

        connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) as ConnectivityManager
        // Matches VPN, cellular or Wi-Fi transports; removing NOT_VPN lets VPN networks match, and
        // VALIDATED below limits both requests to networks the system has validated.
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
        // The Wi-Fi Aware transport constant exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
        }
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        val networkRequest = builder.build()
        val networkCallback = networkCallback()

        // A separate VPN-only request feeds vpnStateFlow independently of the general list.
        val networkVPNRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
        networkVPNRequest.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        val netVPrequest = networkVPNRequest.build()

        connectivityManager?.registerNetworkCallback(networkRequest, networkCallback)
        connectivityManager?.registerNetworkCallback(netVPrequest, vpnCallback())
    }

    fun observeNetworkStateFlow(): Flow<Network?> {
        if (connectivityManager == null) throw IllegalAccessError("NetworkHelper is not initialized")

        return networkStateFlow
    }

    fun getNetworkStateLiveData(): LiveData<Network?> {
        // asLiveData wraps the flow; the initialization check still throws at this call.
        return observeNetworkStateFlow().asLiveData()
    }

    fun observeBoolNetworkStateFlow(): Flow<Boolean> {
        if (connectivityManager == null) throw IllegalAccessError("NetworkHelper is not initialized")

        return booleanNetworkStateFlow
    }


    fun observeNetworkTypeFlow(): Flow<NetworkType> {
        if (connectivityManager == null) throw IllegalAccessError("NetworkHelper is not initialized")

        // During a handover a lost-then-available burst yields only the type that holds after 500
        // ms of quiet.
        return networkTypeFlow.debounce(500)
    }

    fun getNetworkTypeLiveData(): LiveData<NetworkType> {
        return observeNetworkTypeFlow().asLiveData()
    }

    @Deprecated("Use [NetworkHelper.observeNetworkStateFlow] or [NetworkHelper.getNetworkStateLiveData]")
    fun mediatorNetworkLiveData(): LiveData<Network?> {
        if (connectivityManager == null) throw IllegalAccessError("NetworkHelper is not initialized")

        return networkStateFlow.asLiveData()
    }

    fun vpnStateFlow(): Flow<Network?> {
        if (connectivityManager == null) throw IllegalAccessError("NetworkHelper is not initialized")

        return vpnStateFlow
    }

    private fun vpnCallback() = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                super.onLost(network)
                Timber.d("onLost VPN: %s", network)
                // Any VPN loss clears the current VPN, whichever VPN was lost.
                removeVpnNetwork(network)

                vpnStateFlow.value = null
            }

            override fun onUnavailable() {
                super.onUnavailable()
                Timber.d("onUnavailable VPN")

                vpnStateFlow.value = null
            }

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Timber.d("onAvailable VPN: %s", network)

                vpnStateFlow.value = network

                vpnNetworks.add(network)
            }
        }

    private fun networkCallback() = object : ConnectivityManager.NetworkCallback() {
            // Handle of the last network that reported Wi-Fi transport; 0 until one does.
            private var networkHandle = 0L
            private val synchronizer = Any()

            override fun onLost(network: Network) {
                super.onLost(network)
                // Removing first makes the size checks below see the list without this network.
                removeNetwork(network)

                // Example: with two networks and one lost, the size becomes 1 and the flag stays
                // true.
                if (booleanNetworkStateFlow.value && networks.size == 0) {
                    Timber.d("lostConnection")
                    booleanNetworkStateFlow.value = false
                }
                if (networkHandle == network.networkHandle) {
                    isWifi.value = false
                }
                // Example: with [wifi, cell] and cell lost, wifi becomes current again.
                if (networks.size > 0) {
                    networkStateFlow.value = networks[networks.size - 1]
                } else {
                    networkStateFlow.value = null
                }
                // Recomputed from the system's active network, not from the network that was lost.
                networkTypeFlow.value = getNetworkType()
            }

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                synchronized(synchronizer) {
                    networks.add(network)
                }
                if (booleanNetworkStateFlow.value != true) {
                    Timber.d("availableConnection")
                    // Follows getNetworkType, so it can stay false while the active network lacks
                    // VALIDATED; a later onCapabilitiesChanged retries.
                    booleanNetworkStateFlow.value = isNetworkConnected()
                }
                networkStateFlow.value = network
                networkTypeFlow.value = getNetworkType()
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                Timber.d("onCapabilities changed: " + isNetworkConnected())
                if (booleanNetworkStateFlow.value != true) {
                    booleanNetworkStateFlow.value = isNetworkConnected()
                }
                // isWifi is set only if this Wi-Fi network was already added to the list by
                // onAvailable.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    networkHandle = network.networkHandle
                    networks.let { networksList ->
                        if (networksList.isNotEmpty()) {
                            networksList.forEach {
                                if (it?.networkHandle == networkHandle) {
                                    isWifi.value = true
                                }
                            }
                        }
                    }
                }
                // Any capability change makes this network the current one.
                networkStateFlow.value = network
                networkTypeFlow.value = getNetworkType()
            }
        }

    fun isNetworkConnected(): Boolean {
        // True for every type except NONE, including each VPN subtype.
        return getNetworkType() != NetworkType.NONE
    }

    fun getNetworkType(): NetworkType {
        if (connectivityManager == null) throw IllegalAccessError("NetworkHelper is not initialized")

        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            connectivityManager?.activeNetworkInfo?.run {
                if (isConnected) {
                    when (type) {
                        // WiMAX is reported as WIFI.
                        ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX -> {
                            return WIFI
                        }

                        ConnectivityManager.TYPE_VPN -> {
                            return VPN.UNDETERMINED
                        }

                        ConnectivityManager.TYPE_MOBILE -> {
                            return MOBILE
                        }

                        else -> return NONE
                    }
                }
            }
        }

        // Reached on Q and later, and on older releases when NetworkInfo gave no connected result.
        val activeNetwork = connectivityManager?.activeNetwork
        if (activeNetwork != null) {
            val capabilities = connectivityManager?.getNetworkCapabilities(activeNetwork)
            val hasInternet: Boolean
            val hasTransport: Boolean
            if (capabilities != null) {
                // All three capabilities are required, so a network without VALIDATED, such as one
                // behind a captive portal, yields NONE.
                hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                // The transport must include cellular or Wi-Fi, so a network with neither yields
                // NONE before the VPN check.
                hasTransport = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            } else {
                hasInternet = false
                hasTransport = false
            }
            return if (hasTransport && hasInternet) {
                // A VPN is reported with its underlying transport: VPN over Wi-Fi gives VPN.WIFI
                // and VPN over cellular gives VPN.MOBILE.
                if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        VPN.WIFI
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        VPN.MOBILE
                    } else {
                        VPN.UNDETERMINED
                    }
                } else if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                    WIFI
                } else if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
                    MOBILE
                } else NONE
            } else {
                NONE
            }
        } else return NONE
    }

    /**
     * Matches by networkHandle rather than object identity; first purges every entry matching a
     * recorded VPN, then removes the given network.
     */
    internal fun removeNetwork(network: Network?) {
        if (network == null) return

        networks.removeAll { network ->
            vpnNetworks.any { vpn -> vpn.networkHandle == network.networkHandle }
        }
        val iterator = networks.iterator()
        while (iterator.hasNext()) {
            val lNetwork = iterator.next()
            if (lNetwork.networkHandle == network.networkHandle) {
                iterator.remove()
            }
        }
    }

    /**
     * Removes every entry with the same networkHandle, so duplicates of one VPN all go.
     */
    internal fun removeVpnNetwork(vpnNetwork: Network?) {
        if (vpnNetwork == null) return

        val iterator = vpnNetworks.iterator()
        while (iterator.hasNext()) {
            val lNetwork = iterator.next()
            if (lNetwork.networkHandle == vpnNetwork.networkHandle) {
                iterator.remove()
            }
        }
    }
}
