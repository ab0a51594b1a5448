package com.dalveren.luban.base.gson

import com.google.gson.Gson
import java.io.OutputStream
import java.io.OutputStreamWriter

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

    /** Writes [value] as JSON to [out] and closes it; false when that fails. */
    @JvmStatic
    fun writeJson(out: OutputStream, value: Any?): Boolean = try {
        OutputStreamWriter(out, Charsets.UTF_8).use { gson.toJson(value, it) }
        true
    } catch (e: Exception) {
        false
    }
}
