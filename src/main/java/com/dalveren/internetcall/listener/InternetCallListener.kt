/*
 * The engine side of ListenerAdapter's forwarding.
 */
package com.dalveren.internetcall.listener

/** Told by the call engine when the call's media channel connects or drops. */
interface InternetCallListener {
    fun onConnectionChanged(channelId: String, connected: Boolean)
}
