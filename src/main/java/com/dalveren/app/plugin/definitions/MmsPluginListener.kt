/*
 * A single no-argument notice, so listeners learn only that the entry is ready.
 */
package com.dalveren.app.plugin.definitions

/** Told by the plugin loader once the media plugin's entry has been initialised. The app registers it in the service router. */
interface MmsPluginListener {
    fun onMmsProviderInit()
}
