/*
 * Hands out one OkHttp EventListener for the app's clients to attach.
 */
package com.dalveren.luban.api

import okhttp3.EventListener

/** The traffic API the app's OkHttp clients use: a listener that counts each request's bytes. */
interface ITrafficApi {
    fun okHttpEventListener(): EventListener
}
