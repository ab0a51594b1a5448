package com.dalveren.app.container.web.web1.cache.protocol

/**
 * local is the path returned by Manifest.getLocalPath for url.
 */
data class UrlMapping(
    val local: String,
    val url: String,
)
