/*
 * Bridges the engine's InternetCallListener to the module's InternalCallListener, passing channel
 * id and connected flag on unchanged.
 */
package com.dalveren.internetcall.impl

import com.dalveren.internetcall.internal.listener.InternalCallListener
import com.dalveren.internetcall.listener.InternetCallListener

/** Hands the engine's listener calls on to the module's own [listener]. */
class ListenerAdapter(private val listener: InternalCallListener) : InternetCallListener {
    override fun onConnectionChanged(channelId: String, connected: Boolean) =
        listener.onConnectionChanged(channelId, connected)
}
