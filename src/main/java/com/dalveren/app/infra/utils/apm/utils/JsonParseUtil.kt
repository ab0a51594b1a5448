/*
 * Reads optional values from Gson objects. A null object, a missing key, a JSON null or a failed
 * conversion gives null or the default instead of throwing.
 */
package com.dalveren.app.infra.utils.apm.utils

import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Null-safe reads from Gson JSON objects.
 */
object JsonParseUtil {

    @JvmStatic
    fun getLong(json: JsonObject?, key: String): Long? = runCatching {
        val element = json?.get(key)
        // asLong on a value such as "abc" throws, and runCatching turns that into null.
        if (element == null || element.isJsonNull) null else element.asLong
    }.getOrNull()

    @JvmStatic
    @JvmOverloads
    fun getString(json: JsonObject?, key: String, default: String? = null): String? = runCatching {
        val element = json?.get(key)
        if (element == null || element.isJsonNull) default else element.asString
    }.getOrDefault(default)

    /** Parses the text as a JSON object; bad or empty text gives an empty object. */
    @JvmStatic
    fun toJsonObject(gson: Gson, text: String?): JsonObject = runCatching {
        gson.fromJson(text, JsonObject::class.java)
    }.getOrNull() ?: JsonObject()
}
