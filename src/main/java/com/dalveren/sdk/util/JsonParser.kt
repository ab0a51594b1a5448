/*
 * Kotlin object wrapping one Gson for parsing and serialising strings and trees; JvmField exposes
 * GSON and instance to Java as static fields.
 */
package com.dalveren.sdk.util

import com.google.gson.Gson

/**
 * Shared Gson parser; [instance] and INSTANCE are the same object.
 */
object JsonParser {
    @JvmField
    val GSON: Gson = Gson()

    @JvmField
    val instance: JsonParser = this

    /**
     * Gson returns null for null input, hence the nullable result; malformed JSON throws
     * JsonSyntaxException.
     */
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = GSON.fromJson(json, clazz)

    fun <T> fromJson(json: com.google.gson.JsonElement?, clazz: Class<T>): T? = GSON.fromJson(json, clazz)

    fun toJson(src: Any?): String = GSON.toJson(src)
}
