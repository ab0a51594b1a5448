/*
 * A volatile field that Java sees as a plain field holds the shared client; it stays null until
 * some caller assigns it.
 */
package com.dalveren.app.container.rn.application.okhttpclient

import okhttp3.OkHttpClient

/**
 * The OkHttp client of the React Native container's image loading, taken from the network API
 * on first use.
 */
object OkHttpClientHolder {
    @JvmField
    @Volatile
    var client: OkHttpClient? = null
}
