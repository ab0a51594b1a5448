/*
 * Each returned pair gives a host string and its X509KeyManager.
 */
package com.dalveren.base.network

import javax.net.ssl.X509KeyManager

/** A feature plugin that brings client-certificate key managers, by host. */
interface KeyManagerProvider {
    fun provideX509KeyManager(): List<Pair<String, X509KeyManager>>
}
