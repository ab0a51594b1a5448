/*
 * Keeps at most one live InternetCallModel per business id, in a map guarded by the object's lock
 * so that obtain and onReleased never interleave. Each entry keeps the handle beside the model
 * because onReleased receives only the handle.
 */
package com.dalveren.internetcall

import com.dalveren.internetcall.addon.webrtc.WebRtcEngine
import com.dalveren.internetcall.impl.InternetCallImpl
import com.dalveren.internetcall.internal.model.InternetCallModel
import com.dalveren.internetcall.internal.model.ReleasableInternetCall
import com.dalveren.internetcall.model.InternetCallHandle

/**
 * Hands out the one live internet call of each business id: [obtain] gives the call made earlier
 * until it is released, then a new one over a new engine session.
 */
object InternetCallRegistry {
    private class Entry(val handle: InternetCallHandle, val call: InternetCallModel)

    private val calls = HashMap<Int, Entry>()

    @JvmStatic
    @Synchronized
    fun obtain(bizId: Int): InternetCallModel {
        /**
         * A second obtain(1) before release returns the first model, with no new engine.
         */
        calls[bizId]?.let { return it.call }
        val handle = InternetCallHandle(WebRtcEngine())
        return ReleasableInternetCall(bizId, InternetCallImpl(handle)).also { calls[bizId] = Entry(handle, it) }
    }

    /** Told by the call as it is released: the next [obtain] of its business id makes a new one. */
    @Synchronized
    fun onReleased(handle: InternetCallHandle) {
        // Matched by identity and removed through the map's values view, which drops the whole
        // entry; an unknown handle removes nothing.
        calls.values.removeAll { it.handle === handle }
    }
}
