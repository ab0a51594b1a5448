/*
 * Keyed by host string; KeyManagerRegisterTask and TrustManagerRegisterTask feed it each pair that
 * a plugin provides.
 */
package com.dalveren.app.network.api

import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager

/** Takes the key and trust managers plugins bring, by host. */
interface SslConfigRegistry {
    fun registerKeyManager(host: String, keyManager: X509KeyManager)

    fun registerTrustManager(host: String, trustManager: X509TrustManager)
}
