/*
 * A thread-safe registry of sync callbacks keyed by event name: callers register and unregister
 * callbacks under a key, and startSync runs every callback of each key it is given, in
 * registration order, on the calling thread.
 */
package com.dalveren.app.biz.chat.impl.chat

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chat's sync manager: the syncs registered under an event key (a [ChatPresenter.EVENTS] key;
 * the open chat screen registers its presenter's message sync) run each time a sync is started for
 * that key.
 */
class ChatSyncManager {

    private val syncs = ConcurrentHashMap<String, MutableList<Function0<Unit>>>()

    fun register(key: String, sync: Function0<Unit>) {
        syncs.getOrPut(key) { CopyOnWriteArrayList() }.add(sync)
    }

    fun unregister(key: String, sync: Function0<Unit>) {
        syncs[key]?.remove(sync)
    }

    fun startSync(vararg keys: String) {
        // A key with nothing registered is ignored, and a callback registered twice runs twice.
        // The copy-on-write list lets a callback unregister itself while the loop is running.
        keys.forEach { key -> syncs[key]?.forEach { it.invoke() } }
    }
}
