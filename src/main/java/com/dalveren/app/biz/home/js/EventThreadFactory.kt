/*
 * Every thread it makes is a daemon, so an idle event thread never keeps the process from exiting.
 */
package com.dalveren.app.biz.home.js

import java.util.concurrent.ThreadFactory

/** Makes the bridge's event dispatch thread, under the name its same-thread checks compare against. */
class EventThreadFactory(private val bridge: HomeJsBridge) : ThreadFactory {
    override fun newThread(r: Runnable): Thread = Thread(r, bridge.eventThreadName).apply { isDaemon = true }
}
