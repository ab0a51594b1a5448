package com.dalveren.luban.common.mmkv

import com.tencent.mmkv.MMKV

/** The SDK's own key-value store (MMKV id "luban"); reads give null while MMKV cannot open it. */
object MMKVManager {
    private val store: MMKV? by lazy {
        try {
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
}
