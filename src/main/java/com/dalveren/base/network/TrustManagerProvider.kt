/*
 * Each returned pair gives a host string and its X509TrustManager.
 */
package com.dalveren.base.network

import javax.net.ssl.X509TrustManager

/** A feature plugin that brings trust managers, by host. */
interface TrustManagerProvider {
    fun provideX509TrustManager(): List<Pair<String, X509TrustManager>>
}
