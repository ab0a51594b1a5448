/*
 * Reads a JSON object of link rules from the stability config once and exposes its three string
 * lists, each computed on first access. Every list reads from the same parsed object. Any failure
 * on the way (no config string, invalid JSON, an absent key) leaves an empty list rather than an
 * error.
 */
package com.dalveren.app.container.web.webview

import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import com.google.gson.JsonObject

/**
 * The links a web page may hand to another app: the stability config "webViewJumpWhitelist" of
 * module "shopee_platform-android", a JSON object of three lists (urlContains, schemes, hosts);
 * each is empty when unset.
 */
object WebViewJumpWhitelist {
    /**
     * Parsed once, on the first read of any list. A config that is absent or fails to parse
     * becomes null here, which makes all three lists empty.
     */
    private val config: JsonObject? by lazy {
        try {
            GsonProvider.gson().fromJson(
                StabilityConfigProvider.current().getConfigString("webViewJumpWhitelist", "shopee_platform-android"),
                JsonObject::class.java
            )
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * A key with no array in the config gives an empty list; the elements are read as strings in
     * the order the config gives them.
     */
    private fun list(name: String): List<String> =
        config?.getAsJsonArray(name)?.map { it.asString } ?: emptyList()

    @JvmField
    val urlContains: Lazy<List<String>> = lazy { list("urlContains") }

    @JvmField
    val schemes: Lazy<List<String>> = lazy { list("schemes") }

    @JvmField
    val hosts: Lazy<List<String>> = lazy { list("hosts") }
}
