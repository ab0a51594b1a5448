/*
 * Each call carries a PluginInitedCallback that wraps the plugin just initialised.
 */
package com.dalveren.app.plugin.definitions

/** Told by the plugin loader of each plugin it has initialised. The app registers it in the service router. */
interface PluginInitNotifier {
    fun onPluginInited(callback: com.dalveren.app.plugin.PluginInitedCallback)
}
