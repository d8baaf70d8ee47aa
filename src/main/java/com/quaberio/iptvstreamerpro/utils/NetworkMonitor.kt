/*
 * Keeps a process-wide flag for whether a default network is available. registerNetworkCallback
 * registers NetworkStateCallback with ConnectivityManager and sets the flag to false, and it also
 * sets false if registration throws. After that, only onAvailable and onLost change the flag. The
 * flag is in the companion object, so every instance and caller sees the same value.
 */
package com.quaberio.iptvstreamerpro.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

class NetworkMonitor(private val context: Context) {

    fun registerNetworkCallback() {
        try {
            NetworkRequest.Builder()
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.registerDefaultNetworkCallback(NetworkStateCallback())
            // Reads false until the callback reports an available network.
            isNetworkConnected = false
        } catch (e: Exception) {
            isNetworkConnected = false
        }
    }

    companion object {
        private var isNetworkConnected = false

        fun isNetworkConnected(): Boolean {
            return isNetworkConnected
        }

        fun setNetworkConnected(isConnected: Boolean) {
            isNetworkConnected = isConnected
        }
    }

    /**
     * Tracks the default network only: onAvailable sets the flag and onLost clears it.
     */
    internal class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            setNetworkConnected(true)
        }

        override fun onLost(network: Network) {
            setNetworkConnected(false)
        }
    }
}
