package com.dalveren.app.container.web.web1.cache.protocol

import java.util.concurrent.ConcurrentHashMap

/**
 * Parsed offline manifest; mapping pairs remote URLs with their local file paths.
 */
data class Manifest(
    val _v: Int,
    val bizId: String,
    val checksum: Map<String, String>,
    val mapping: List<UrlMapping>,
    val requirements: Requirements,
    val version: String
) {
    @Volatile
    private var urlMap = ConcurrentHashMap<String, String>()

    /**
     * For example bizId "a" and version "1" give "a/1".
     */
    val header: String
        get() = "$bizId/$version"

    @Synchronized
    fun getLocalPath(url: String): String? {
        // the field can be null when the instance was created without running the constructor
        if (urlMap == null) {
            urlMap = ConcurrentHashMap<String, String>()
        }
        // The URL lookup map is filled lazily on first use; with an empty mapping it stays empty
        // and is rebuilt on every call.
        if (urlMap.isEmpty()) {
            mapping.forEach {
                urlMap.put(it.url, it.local)
            }
        }
        return urlMap[url]
    }
}
