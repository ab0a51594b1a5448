/*
 * Names its plugin by an id string; onPluginReady takes no arguments and returns nothing.
 */
package com.dalveren.app.network.api

/** The network part's handler of one plugin, told when that plugin is ready. */
interface PluginNetworkHandler {
    fun getPluginId(): String

    fun onPluginReady()
}
