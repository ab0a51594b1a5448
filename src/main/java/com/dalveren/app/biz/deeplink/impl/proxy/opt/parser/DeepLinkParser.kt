/*
 * Turns a deep link's query string into a map and Base64 navRoute values into text, using
 * Android's Uri and Base64.
 */
package com.dalveren.app.biz.deeplink.impl.proxy.opt.parser

import android.net.Uri
import android.util.Base64

/** Reads the parameters of a deep link. */
object DeepLinkParser {
    /** The link's query parameters, decoded; a name given twice keeps its first value. */
    @JvmStatic
    fun parse(url: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        val uri = Uri.parse(url)
        // queryParameterNames throws on an opaque URI such as mailto:a, so these return the empty
        // map first.
        if (!uri.isHierarchical) {
            return params
        }
        for (name in uri.queryParameterNames) {
            // A name whose value comes back null is skipped through continue, so it never appears
            // in the map.
            params[name] = uri.getQueryParameter(name) ?: continue
        }
        return params
    }

    /** The JSON text of a navRoute parameter, which the link carries URL-safe Base64 encoded. */
    @JvmStatic
    fun convertNavRoute(navRoute: String): String =
        String(Base64.decode(navRoute, Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)
}
