/*
 * Single shared Gson instance for converting config objects to and from JSON; fromJson throws on
 * malformed input.
 */
package com.dalveren.logging.utils

import com.google.gson.Gson

/** Gson conversions of the SDK's configuration models. */
object JsonUtils {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
