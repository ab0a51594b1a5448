/*
 * Parses route parameter JSON into a class with one private Gson instance.
 */
package com.dalveren.navigator

import com.google.gson.Gson

/** The navigator's JSON reader of route parameters. */
object NavigatorGson {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)
}
