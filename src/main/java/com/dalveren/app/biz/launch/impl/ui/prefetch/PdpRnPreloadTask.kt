/*
 * Runs on a thread pool as a ThreadTask and sends the page's component, props text, route and
 * version switch to React as one JSON event.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch

import com.dalveren.app.container.rn.api.ReactEventEmitter
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.threadpool.ThreadTask
import com.google.gson.JsonObject

/**
 * The React Native preload of a page: tells the React side that the page will open with these
 * props, so that it fetches the page's data itself ("willPrefetch").
 */
class PdpRnPreloadTask(
    private val componentId: String?,
    private val propsString: String,
    private val route: String?,
    private val useV2: Boolean,
) : ThreadTask {
    override fun onDoTask(): Any? {
        val event = JsonObject()
        event.addProperty("moduleName", componentId)
        event.addProperty("propsString", propsString)
        event.addProperty("route", route)
        event.addProperty("useV2", useV2)
        // A null componentId or route is written as JSON null. When no ReactEventEmitter is
        // registered, nothing is sent and the task still returns null.
        ServiceRouter.get(ReactEventEmitter::class.java)?.emitEvent("willPrefetch", event.toString())
        return null
    }
}
