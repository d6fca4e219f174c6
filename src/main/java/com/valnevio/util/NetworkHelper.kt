/*
 * Tracks device connectivity through ConnectivityManager callbacks and exposes it as StateFlows
 * and LiveData. On first access, the init block registers two requests. One covers validated VPN,
 * cellular and Wi-Fi networks, plus Wi-Fi Aware from API 26, and feeds networkStateFlow and
 * booleanNetworkStateFlow. The other covers validated VPN networks only and feeds vpnStateFlow.
 * Callers read the flows through the observe functions, or use mediatorNetworkLiveData to merge
 * the general and VPN networks.
 */
package com.valnevio.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import com.syverex.SmoreApp.Smore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

object NetworkHelper {

    /**
     * Taken from the application instance, so the service is not tied to any activity.
     */
    private val connectivityManager: ConnectivityManager = Smore.getInstance()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    init {
        Timber.d("init")

        // Transport types are alternatives: a network matches if it has any one of them. Removing
        // NOT_VPN, which a default request includes, lets VPN networks match too.
        val n = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)

        // TRANSPORT_WIFI_AWARE exists only from API 26, so it is added only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            n.addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
        }

        // Only networks the system has validated as reaching the internet trigger onAvailable; a
        // connected but unvalidated network is not reported.
        n.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val request = n.build()

        // Matches VPN networks only, again with NOT_VPN removed so they are not filtered out.
        val v = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)

        v.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val requestVPNNotification = v.build()

        // Each registration gets its own new callback object, so the network list inside
        // networkCallback belongs to this one registration.
        connectivityManager.registerNetworkCallback(request, networkCallback())
        connectivityManager.registerNetworkCallback(requestVPNNotification, vpnCallback())
    }

    /**
     * Starts as null until the first onAvailable, so early readers see no network.
     */
    private val networkStateFlow = MutableStateFlow<Network?>(null)
    private val vpnStateFlow = MutableStateFlow<Network?>(null)
    /**
     * Starts false and changes only on the first onAvailable or the loss of the last tracked
     * network; StateFlow does not re-emit an equal value.
     */
    private val booleanNetworkStateFlow = MutableStateFlow<Boolean>(false)


    /**
     * Each call builds a new mediator. Whichever source emits last sets the value; a null from
     * one source falls back to the current network of the other.
     */
    fun mediatorNetworkLiveData(): MediatorLiveData<Network?> {
        val mediator = MediatorLiveData<Network?>()
        mediator.addSource(vpnStateFlow.asLiveData()) { value -> mediator.value = value ?: networkStateFlow.value }
        mediator.addSource(networkStateFlow.asLiveData()) { value -> mediator.value = value ?: vpnStateFlow.value }
        return mediator
    }
    
    
    /**
     * Returns the mutable flow under the read-only Flow type; collectors get the current value
     * first.
     */
    fun observeNetworkStateFlow(): Flow<Network?> {
        return networkStateFlow
    }

    fun observeBoolNetworkStateFlow(): Flow<Boolean> {
        return booleanNetworkStateFlow
    }

    /**
     * Holds the last available VPN network, or null after one is lost.
     */
    fun vpnStateFlow(): Flow<Network?> {
        return vpnStateFlow
    }

    private fun vpnCallback(): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {

            override fun onLost(network: Network) {
                super.onLost(network)
                Timber.d("onLost VPN: %s", network)
                // Clears the value whatever network is passed, without checking that it is the one
                // stored.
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
            }

        }
    }


    private fun networkCallback(): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {

            /**
             * Currently available matching networks in arrival order; the last entry is the one
             * reported.
             */
            private val networks = ArrayList<Network>()

            override fun onLost(network: Network) {
                super.onLost(network)
                networks.remove(network)
                // Example: Wi-Fi then cellular arrive, giving [wifi, cell] with the flow on cell.
                // Losing cell reports wifi and the flag stays true. Losing wifi empties the list,
                // so the flag goes false and the flow becomes null.
                if (booleanNetworkStateFlow.value && networks.size==0) {
                    Timber.d("lostConnection")
                    booleanNetworkStateFlow.value = false
                }
                // This falls back to a remaining network, or null when none is left.
                networkStateFlow.value = networks.lastOrNull()
            }

            override fun onUnavailable() {
                super.onUnavailable()
                Timber.d("onUnavailable")
                networkStateFlow.value = null
            }

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                networks.add(network)
                // The flag flips only on the first network, so a second available network does not
                // emit again.
                if (!booleanNetworkStateFlow.value) {
                    Timber.d("availableConnection")
                    booleanNetworkStateFlow.value = true
                }
                networkStateFlow.value = network
            }
        }
    }

}
