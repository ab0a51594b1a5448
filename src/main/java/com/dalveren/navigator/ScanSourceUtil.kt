/*
 * Merges JSON objects holding navigation source data.
 */
package com.dalveren.navigator

import com.google.gson.JsonObject

/** Helpers for the source data that navigation passes along with a link. */
object ScanSourceUtil {

    /** Copies every entry of [ext] into [target], replacing entries of the same name; [target] is changed in place. */
    @JvmStatic
    fun merge(target: JsonObject, ext: JsonObject) {
        // E.g. target {"a":1} with ext {"a":2,"b":3} becomes {"a":2,"b":3}, and ext is left
        // unchanged.
        for ((key, value) in ext.entrySet()) {
            target.add(key, value)
        }
    }
}
