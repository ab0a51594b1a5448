/*
 * Keeps the monitor config values in one private SharedPreferences file. A read returns the stored
 * value or the default, but null while there is no app context, and a write then does nothing.
 * Doubles are stored as their raw long bits, because the store has no double type.
 */
package com.dalveren.luban.ccms

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.luban.common.utils.context.AppContextHolder

/**
 * The on-disk cache of the monitor configs: one flat key space the *Cache objects write field by
 * field, so the next launch can read a monitor's config before the remote config arrives. Each
 * decode returns [defaultValue] for a missing key, and null while the SDK has no context.
 */
object CacheHelper {
    private const val NAME = "luban_ccms_cache"

    /**
     * The store is looked up on every call, so it works as soon as the context is set.
     */
    private fun prefs(): SharedPreferences? =
        AppContextHolder.context?.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun decodeInt(key: String, defaultValue: Int): Int? = prefs()?.getInt(key, defaultValue)

    fun decodeLong(key: String, defaultValue: Long): Long? = prefs()?.getLong(key, defaultValue)

    fun decodeBoolean(key: String, defaultValue: Boolean): Boolean? =
        prefs()?.getBoolean(key, defaultValue)

    fun decodeFloat(key: String, defaultValue: Float): Float? = prefs()?.getFloat(key, defaultValue)

    /**
     * contains is checked first because getLong's 0L default would decode to 0.0. For example, a
     * missing key with default 2.5 returns 2.5.
     */
    fun decodeDouble(key: String, defaultValue: Double): Double? =
        prefs()?.let { p ->
            if (p.contains(key)) java.lang.Double.longBitsToDouble(p.getLong(key, 0L)) else defaultValue
        }

    fun decodeString(key: String, defaultValue: String?): String? = prefs()?.getString(key, defaultValue)

    fun encode(key: String, value: Int) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // it sees the new value.
        prefs()?.edit()?.putInt(key, value)?.apply()
    }

    fun encode(key: String, value: Long) {
        prefs()?.edit()?.putLong(key, value)?.apply()
    }

    fun encode(key: String, value: Boolean) {
        prefs()?.edit()?.putBoolean(key, value)?.apply()
    }

    fun encode(key: String, value: Float) {
        prefs()?.edit()?.putFloat(key, value)?.apply()
    }

    fun encode(key: String, value: Double) {
        prefs()?.edit()?.putLong(key, java.lang.Double.doubleToRawLongBits(value))?.apply()
    }

    /**
     * Under the Editor contract, a null value removes the key, so the next decodeString returns
     * its default.
     */
    fun encode(key: String, value: String?) {
        prefs()?.edit()?.putString(key, value)?.apply()
    }
}
