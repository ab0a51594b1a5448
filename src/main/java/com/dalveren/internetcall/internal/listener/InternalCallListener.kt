/*
 * Takes a channel id and whether it is connected.
 */
package com.dalveren.internetcall.internal.listener

/** The call module's own listener of a call's media channel connecting or dropping. */
interface InternalCallListener {
    fun onConnectionChanged(channelId: String, connected: Boolean)
}
