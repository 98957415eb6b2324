/*
 * Publishes whether the device is online as LiveData. The value is seeded from
 * Utilities.isNetworkConnected and then updated by a default-network callback. Only the first
 * register call does any work, because the stored callback makes later calls return at once. Every
 * update goes through postValue, so changes reported on the ConnectivityManager thread reach
 * observers on the main thread.
 */
package com.dam.baazdam.meditation.receivers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dam.baazdam.meditation.utils.Utilities

object NetworkConnectivityReceiver {

    private val _isNetworkConnected = MutableLiveData<Boolean>()
    val isNetworkConnected: LiveData<Boolean> get() = _isNetworkConnected

    /**
     * Doubles as the "already registered" flag. It is set before registration is attempted, so
     * later calls return early even if that attempt threw.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Synchronized so that two threads cannot both pass the null check and register two callbacks.
     */
    @Synchronized
    fun register(context: Context) {
        if (networkCallback != null) return

        // The application context keeps this singleton from holding on to the caller's Activity.
        val applicationContext = context.applicationContext
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Gives observers a value before any callback arrives.
        _isNetworkConnected.postValue(Utilities.isNetworkConnected(applicationContext))

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                _isNetworkConnected.postValue(true)
            }

            override fun onLost(network: Network) {
                _isNetworkConnected.postValue(false)
            }

            override fun onUnavailable() {
                _isNetworkConnected.postValue(false)
            }

            // A network can be available yet lack internet capability. In that case this posts
            // false even after onAvailable posted true.
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                val isInternetAvailable =
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                _isNetworkConnected.postValue(isInternetAvailable)
            }
        }

        networkCallback = callback
        try {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } catch (_: Exception) {
            // If registration throws, observers still get one snapshot, but no further updates
            // follow.
            _isNetworkConnected.postValue(Utilities.isNetworkConnected(applicationContext))
        }
    }
}
