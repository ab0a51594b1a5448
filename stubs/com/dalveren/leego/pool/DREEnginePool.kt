// Stand-in for the DRE (leego) renderer's engine pool, an outside engine: one engine per module,
// made when first asked; it caches no page models, so no module retains one.
package com.dalveren.leego.pool

import com.dalveren.leego.context.DREEngine
import java.util.concurrent.ConcurrentHashMap

object DREEnginePool {
    private val engines = ConcurrentHashMap<String, DREEngine>()

    fun acquire(moduleName: String): DREEngine = engines.getOrPut(moduleName) { DREEngine(moduleName) }

    @JvmStatic
    fun getEngineCacheModelRetainCount(moduleName: String): Int = 0
}
