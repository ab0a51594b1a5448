/*
 * Wraps one MMKV instance that is opened lazily on first use. If opening throws, the lazy value
 * stays null for the life of the process. Every read then returns null and every write is dropped.
 */
package com.dalveren.luban.common.mmkv

import com.tencent.mmkv.MMKV

/** The SDK's own key-value store (MMKV id "luban"); reads give null while MMKV cannot open it. */
object MMKVManager {
    val mmkv: MMKV? get() = store

    private val store: MMKV? by lazy {
        try {
            // SINGLE_PROCESS_MODE opens the store for use by this process only.
            MMKV.mmkvWithID("luban", MMKV.SINGLE_PROCESS_MODE)
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long? = store?.decodeLong(key, defaultValue)

    @JvmStatic
    fun putLong(key: String, value: Long) {
        store?.encode(key, value)
    }

    /**
     * Same as getLong: null when there is no store, defaultValue when the key is missing.
     */
    @JvmStatic
    fun getString(key: String, defaultValue: String): String? = store?.decodeString(key, defaultValue)

    @JvmStatic
    fun putString(key: String, value: String) {
        store?.encode(key, value)
    }

    /** The string set under [key]; empty when there is none. */
    @JvmStatic
    fun getStringSet(key: String): Set<String> = store?.decodeStringSet(key, emptySet()) ?: emptySet()

    @JvmStatic
    fun remove(key: String) {
        store?.removeValueForKey(key)
    }
}
