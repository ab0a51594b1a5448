package com.dalveren.luban.base.gson

import com.google.gson.Gson

/** The SDK's Gson; [toJson] gives null when the value cannot be serialised. */
object GsonManager {
    @JvmStatic
    val gson: Gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String? = try {
        gson.toJson(value)
    } catch (e: Exception) {
        null
    }
}
