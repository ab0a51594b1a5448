/*
 * Claims only the exact key network and reports isConnected from the active network at call time.
 * A missing ConnectivityManager or no active network makes the safe-call chain yield null, which
 * the == true comparison turns into false, so the property is always a plain boolean.
 */
package com.dalveren.app.container.rn.react.modules.app.data

import android.content.Context
import android.net.ConnectivityManager
import com.dalveren.addon.databridge.impl.DataBridgeProvider
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.google.gson.JsonObject

/**
 * Answers the "network" data key: whether the device has a connected network.
 */
class NetworkDataProvider : DataBridgeProvider {
    override fun accept(key: String?): Boolean = "network" == key

    override fun get(from: String?): JsonObject = JsonObject().apply {
        val manager = AppContextHolder.getInstance().getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        addProperty("isConnected", manager?.activeNetworkInfo?.isConnected == true)
    }
}
