/*
 * Registers the media player's bridges on the plugin loader's callback, rather than during start.
 */
package com.dalveren.app.bridges.rn.register

import com.dalveren.app.plugin.definitions.MmsPluginListener
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewManager
import com.dalveren.sz.rnUpgrade.RnMmsPlayerViewModuleV2

/**
 * The app's side of the media player plugin: once the plugin loader has initialised its entry
 * (MMSFeatureProvider), the player view module and the player views' manager go into the bridge
 * registry for the fork's host.
 */
class MmsPluginListenerImpl : MmsPluginListener {
    /**
     * Each callback appends both factories again; each run of the factories makes a new module and
     * manager for the fork's context.
     */
    override fun onMmsProviderInit() {
        BridgeRegistry.addNativeModuleV2 { RnMmsPlayerViewModuleV2(it) }
        BridgeRegistry.addViewManagerV2 { RnMmsPlayerViewManager() }
    }
}
