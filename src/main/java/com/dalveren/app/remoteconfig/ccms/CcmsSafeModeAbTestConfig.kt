/*
 * One flag, read from the JSON field toggle_on; DEFAULT is a shared instance with the flag off,
 * and CcmsSafeModeHelper casts its loaded config to this type.
 */
package com.dalveren.app.remoteconfig.ccms

import com.google.gson.annotations.SerializedName

/**
 * The A/B switch of CCMS safe mode, stored in MMKV: when on, the values a launch reads are
 * recorded and a launch after repeated crashes may go back to the last stable config.
 */
data class CcmsSafeModeAbTestConfig(
    @SerializedName("toggle_on")
    val isToggleOn: Boolean = false
) {
    companion object {
        /** Safe mode off. */
        @JvmField
        val DEFAULT = CcmsSafeModeAbTestConfig()
    }
}
