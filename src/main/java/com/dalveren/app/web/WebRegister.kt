package com.dalveren.app.web

import com.google.gson.Gson

/**
 * Web container registration: the Gson used for web payloads and the sender of native events to
 * open web pages.
 */
object WebRegister {

    fun interface WebEventSender {
        fun send(eventName: String, data: String)
    }

    @JvmField
    val GSON: Gson = Gson()

    @JvmStatic
    val instance: Gson
        get() = GSON

    @Volatile
    @JvmStatic
    var eventSender: WebEventSender? = null

    @JvmStatic
    fun sendEventToWeb(eventName: String, data: String) {
        eventSender?.send(eventName, data)
    }
}
