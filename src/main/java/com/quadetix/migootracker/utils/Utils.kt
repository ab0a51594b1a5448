/*
 * Shared plumbing of the tracker: HttpClientHelper hands every request one OkHttpClient, and
 * NetworkUtils keeps a flag that a default-network callback updates.
 */
package com.quadetix.migootracker.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import okhttp3.OkHttpClient

/** Receives the tracker's own log lines. */
fun interface LoggerHandler {
    fun info(message: String)
}

/** Writes the tracker's diagnostics. */
interface TrackLogger

/** The OkHttp client of the tracker's requests, made on first use when given as a factory. */
object HttpClientHelper {
    private var factory: (() -> OkHttpClient)? = null
    private var client: OkHttpClient? = null

    fun setDelayClient(factory: () -> OkHttpClient) {
        this.factory = factory
    }

    fun setClient(client: OkHttpClient) {
        this.client = client
    }

    @Synchronized
    fun getClient(): OkHttpClient = client ?: (factory?.invoke() ?: OkHttpClient()).also { client = it }
}

/** Follows whether the device has a network. */
object NetworkUtils {
    @Volatile
    var available = false
        private set

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) { available = true }
        override fun onLost(network: Network) { available = false }
    }
    /**
     * ConnectivityManager throws when one callback is registered twice, so this flag turns
     * repeated registers into no-ops and lets unregister skip a registration that was never made.
     */
    private var registered = false

    @Synchronized
    fun registerNetworkListener(context: Context) {
        if (registered) return
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        manager.registerDefaultNetworkCallback(callback)
        registered = true
    }

    @Synchronized
    fun unregisterNetworkListener(context: Context) {
        if (!registered) return
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.unregisterNetworkCallback(callback)
        registered = false
    }
}
