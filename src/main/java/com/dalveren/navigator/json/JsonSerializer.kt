/*
 * Wraps one shared Gson instance for writing and reading JSON.
 */
package com.dalveren.navigator.json

import com.google.gson.Gson

/**
 * The Gson instance the navigator and the React Native modules share to write and read JSON.
 */
object JsonSerializer {
    @JvmField
    val GSON = Gson()

    /**
     * Returns the same object as GSON.
     */
    val gson: Gson
        get() = GSON

    @JvmStatic
    fun toJson(obj: Any?): String = GSON.toJson(obj)

    @JvmStatic
    fun <T> fromJson(json: String, clazz: Class<T>): T = GSON.fromJson(json, clazz)
}
