/*
 * Describes the manifest response as nullable fields that default to null, so keys missing from
 * the JSON stay null and callers must check each one.
 */
package com.dalveren.app.commonbiz.baseutils.network.http.data

/**
 * The web offline-cache manifest list: for each business id, its package (zip URL, version, MD5).
 */
data class WebViewManifestsResponse(
    val error: Int? = null,
    val error_msg: String? = null,
    val data: Map<String, WebViewManifest>? = null,
) {
    data class WebViewManifest(
        val bizId: String? = null,
        val url: String? = null,
        val version: String? = null,
        val mdd5: String? = null,
    )
}
