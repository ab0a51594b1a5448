/*
 * A Runnable that touches only the helper's two MMKV stores and its stableSynced flag.
 */
package com.dalveren.app.remoteconfig.ccms

/**
 * Makes the launch's recorded values the stable ones after a successful fetch: each record of the
 * current store is written to the stable store under its "name:Type" key.
 */
class CcmsRetryTask(private val helper: CcmsSafeModeHelper) : Runnable {
    override fun run() {
        val current = helper.currentMMKV
        val stable = helper.stableMMKV
        // A null key list is treated as empty, and the flag is still set.
        for (key in current.allKeys() ?: arrayOf()) {
            // The text after the first colon picks the type: "chat/limit:Integer" is copied with
            // decodeInt, while a key with no colon or another suffix is not copied.
            when (key.substringAfter(":", key)) {
                "String" -> stable.encode(key, current.decodeString(key))
                "Integer" -> stable.encode(key, current.decodeInt(key))
                "Long" -> stable.encode(key, current.decodeLong(key))
                "Boolean" -> stable.encode(key, current.decodeBool(key))
            }
        }
        helper.stableSynced = true
    }
}
