/*
 * Shares one Gson for web payloads and fans native events out. sendEventToWeb hands each event to
 * the eventSender, if one is set, then to each listener in registration order.
 */
package com.dalveren.app.web

import com.google.gson.Gson
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Web container registration: the Gson used for web payloads and the sender of native events to
 * open web pages, each of which registers a listener.
 */
object WebRegister {

    fun interface WebEventSender {
        fun send(eventName: String, data: String)
    }

    fun interface WebEventListener {
        fun onEvent(eventName: String, data: String)
    }

    @JvmField
    val GSON: Gson = Gson()

    @JvmStatic
    val instance: Gson
        get() = GSON

    @Volatile
    @JvmStatic
    var eventSender: WebEventSender? = null

    /**
     * The list is copy-on-write, so a listener added or removed during a send does not affect that
     * send. A listener added twice receives each event twice.
     */
    private val listeners = CopyOnWriteArrayList<WebEventListener>()

    @JvmStatic
    fun addListener(listener: WebEventListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: WebEventListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun sendEventToWeb(eventName: String, data: String) {
        eventSender?.send(eventName, data)
        for (listener in listeners) listener.onEvent(eventName, data)
    }
}
