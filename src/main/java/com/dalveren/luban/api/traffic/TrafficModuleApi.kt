/*
 * One OkHttp EventListener for clients to attach, and a hook to call once the traffic config has
 * changed.
 */
package com.dalveren.luban.api.traffic

import okhttp3.EventListener

/** The traffic module: an OkHttp listener that counts each request's bytes, and config refresh. */
interface TrafficModuleApi {
    fun okHttpEventListener(): EventListener

    /** The traffic config changed; the module reads it again. */
    fun onConfigChanged()
}
