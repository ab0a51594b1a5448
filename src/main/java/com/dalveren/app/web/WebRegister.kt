package com.dalveren.app.web

import java.util.concurrent.CopyOnWriteArrayList

/** Sends app events to the open web pages, each of which registers a listener. */
object WebRegister {
    fun interface WebEventListener {
        fun onEvent(eventName: String, data: String)
    }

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
        for (listener in listeners) listener.onEvent(eventName, data)
    }
}
