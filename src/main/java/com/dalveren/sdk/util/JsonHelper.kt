/*
 * Kotlin object with one shared Gson; JvmField and JvmStatic let Java read gson and call
 * toJsonTree directly, while fromJson still needs INSTANCE.
 */
package com.dalveren.sdk.util

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Shared Gson for the chat SDK's JSON payloads.
 */
object JsonHelper {
    @JvmField
    val gson: Gson = Gson()

    fun <T> fromJson(json: String?, clazz: Class<T>): T? = gson.fromJson(json, clazz)

    @JvmStatic
    fun toJsonTree(src: Any?): JsonElement = gson.toJsonTree(src)
}
