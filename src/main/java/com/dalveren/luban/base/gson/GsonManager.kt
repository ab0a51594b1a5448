/*
 * Wraps one shared Gson so that callers get null or false instead of an exception: each method
 * catches Exception and returns a fallback.
 */
package com.dalveren.luban.base.gson

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.OutputStream
import java.io.OutputStreamWriter

/** The SDK's Gson; [toJson] gives null when the value cannot be serialised. */
object GsonManager {
    @JvmStatic
    val gson: Gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String? = try {
        // A null value serialises to the text null, not to a null result.
        gson.toJson(value)
    } catch (e: Exception) {
        null
    }

    /** [json] as a JSON object; null when it is not one. */
    @JvmStatic
    fun parseObject(json: String): JsonObject? = try {
        // Malformed text throws and gives null, and valid text that is not an object also gives
        // null. For example, [1] gives null and {} gives an empty object.
        JsonParser.parseString(json).takeIf { it.isJsonObject }?.asJsonObject
    } catch (e: Exception) {
        null
    }

    /** [json] read as a [type]; null when it cannot be read. */
    @JvmStatic
    fun <T> fromJson(type: Class<T>, json: String): T? = try {
        gson.fromJson(json, type)
    } catch (e: Exception) {
        null
    }

    /** Writes [value] as JSON to [out] and closes it; false when that fails. */
    @JvmStatic
    fun writeJson(out: OutputStream, value: Any?): Boolean = try {
        // use closes the writer, and with it out, on success and on failure alike. A failed close
        // is caught too and gives false.
        OutputStreamWriter(out, Charsets.UTF_8).use { gson.toJson(value, it) }
        true
    } catch (e: Exception) {
        false
    }
}
