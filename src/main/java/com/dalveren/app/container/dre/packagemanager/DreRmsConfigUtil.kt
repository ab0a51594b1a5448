/*
 * Every member is fixed. ensureInit does nothing, so calling it before the getters changes
 * nothing. isRmsEnabled is always false.
 */
package com.dalveren.app.container.dre.packagemanager

import android.content.SharedPreferences

/**
 * Whether the DRE assets come from the RMS config, and its stored manifest. The RMS config manager
 * (RmsConfigManager) is not in the build, so RMS mode is off: the assets come from CCMS, no RMS
 * manifest is stored and this is no PFB environment.
 */
object DreRmsConfigUtil {
    @JvmStatic
    val isPFBEnv: Boolean = false

    @JvmStatic
    fun isRmsEnabled(): Boolean = false

    @JvmStatic
    fun ensureInit() {
    }

    /**
     * Nullable and always null here, so callers must handle null.
     */
    @JvmStatic
    fun getSharedPreferences(): SharedPreferences? = null
}
