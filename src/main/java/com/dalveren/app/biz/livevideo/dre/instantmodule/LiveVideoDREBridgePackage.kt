package com.dalveren.app.biz.livevideo.dre.instantmodule

import com.dalveren.leego.js.core.instantmodule.DREBridgePackage
import com.dalveren.leego.js.core.instantmodule.DREModuleProvider
import com.dalveren.leego.js.core.instantmodule.InstantModule

/**
 * Registers this package's bridge modules as classes only; no provider instances are supplied.
 */
class LiveVideoDREBridgePackage : DREBridgePackage {
    override fun getNativeModuleProviders(): List<DREModuleProvider> {
        return emptyList()
    }

    /**
     * Only the floating-window module is exposed; other modules must be added to this list to be
     * reachable.
     */
    override fun getNativeModules(): List<Class<out InstantModule>> {
        return listOf(
            DRELiveStreamingFloatingWindowModule::class.java,
        )
    }

}
