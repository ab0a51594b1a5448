/*
 * Each thread is a daemon named from the bridge, so an idle JS thread never blocks process exit.
 */
package com.dalveren.app.biz.home.js

import java.util.concurrent.ThreadFactory

/** Makes the bridge's JS thread, under the name its same-thread checks compare against. */
class JsThreadFactory(private val bridge: HomeJsBridge) : ThreadFactory {
    override fun newThread(r: Runnable): Thread = Thread(r, bridge.jsThreadName).apply { isDaemon = true }
}
