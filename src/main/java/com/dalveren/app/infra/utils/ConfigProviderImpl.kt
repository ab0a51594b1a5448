/*
 * URL helpers built on AppConfig's base URL, domain and scheme. It also holds the host and scheme
 * checks that decide which links count as the app's own.
 */
package com.dalveren.app.infra.utils

import android.net.Uri
import com.dalveren.app.infra.AppConfig
import okhttp3.HttpUrl
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * The app's UrlHelper: UTF-8 URL encoding, and the scheme and host whitelist of the app's own web
 * host and deep-link scheme. Mode 0 is the live environment, any other mode a test one.
 */
object ConfigProviderImpl : UrlHelper {
    @Volatile
    private var mode = 0

    override fun encode(string: String): String = URLEncoder.encode(string, "UTF-8")

    override fun decode(string: String): String = URLDecoder.decode(string, "UTF-8")

    override fun normalize(string: String?): String = string?.trim().orEmpty()

    /**
     * Form encoding turns a space into "+", so "a b" becomes "a+b" and then "a%20b". A literal "+"
     * has already become "%2B" and is left untouched.
     */
    override fun encodeComponent(encode: String): String = encode(encode).replace("+", "%20")

    override fun getPath(): String = Uri.parse(AppConfig.getBaseUrl()).path.orEmpty()

    override fun getHost(): String = AppConfig.domain

    override fun getScheme(): String = AppConfig.SCHEME

    override fun setMode(newMode: Int) {
        mode = newMode
    }

    override fun getLabel(newMode: Int): String = if (newMode == 0) "live" else "test"

    override fun isSupported(parse: HttpUrl): Boolean = isHostAllowed(parse.host)

    /**
     * The app's own scheme passes with any host, while http and https links also need an allowed
     * host.
     */
    override fun isSupportedUri(url: Uri): Boolean =
        isSchemeAllowed(url.scheme) && (url.scheme == AppConfig.SCHEME || isHostAllowed(url.host))

    override fun isSchemeAllowed(scheme: String?): Boolean =
        scheme == "https" || scheme == "http" || scheme == AppConfig.SCHEME

    override fun isHostAllowed(host: String?): Boolean =
        host != null && (host == AppConfig.domain || host.endsWith("." + AppConfig.domain))

    /**
     * Gives -1 when the base URL has no explicit port.
     */
    override fun getPort(): Int = Uri.parse(AppConfig.getBaseUrl()).port
}
