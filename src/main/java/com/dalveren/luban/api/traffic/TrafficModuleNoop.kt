/*
 * The listener is OkHttp's EventListener.NONE, which ignores every event, and config changes are
 * ignored as well.
 */
package com.dalveren.luban.api.traffic

import okhttp3.EventListener

/** Stands in while no traffic module is deployed: counts nothing. */
class TrafficModuleNoop : TrafficModuleApi {
    override fun okHttpEventListener(): EventListener = EventListener.NONE

    override fun onConfigChanged() {}
}
