// Stand-in for the DRE (leego) renderer's engine pool, an outside engine: one engine per module,
// made when first asked, with the bridge packages the app's DRE start gave the pool; it caches no page
// models, so no module retains one.
package com.dalveren.leego.pool

import com.dalveren.leego.context.DREEngine
import com.dalveren.leego.js.core.instantmodule.DREBridgePackage
import java.util.concurrent.ConcurrentHashMap

object DREEnginePool {
    private val engines = ConcurrentHashMap<String, DREEngine>()

    @Volatile
    var bridgePackages: List<DREBridgePackage> = emptyList()

    fun acquire(moduleName: String): DREEngine =
        engines.getOrPut(moduleName) { DREEngine(moduleName).also { it.registerBridgePackages(bridgePackages) } }

    @JvmStatic
    fun getEngineCacheModelRetainCount(moduleName: String): Int = 0
}
