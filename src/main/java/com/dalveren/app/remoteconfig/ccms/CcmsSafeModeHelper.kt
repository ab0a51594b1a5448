/*
 * Every recording step is gated on two checks: the A/B toggle, loaded once on first use, and MMKV
 * having a root directory. recordValue writes each value read under a key ending in its type name.
 * updateState adds the launch facts only after fetchPending has been set false. CcmsRetryTask
 * later copies currentMMKV into stableMMKV by those type suffixes.
 */
package com.dalveren.app.remoteconfig.ccms

import android.os.Build
import com.dalveren.app.infra.utils.UserSessionProvider
import com.dalveren.app.remoteconfig.util.ReplayConfigProvider
import com.tencent.mmkv.MMKV
import java.io.File

/**
 * CCMS safe mode's records: while its A/B switch is on, each value a launch reads is kept in the
 * current MMKV store under "module/key:Type", with the app version, user and OS version of the
 * launch. After a successful fetch the current records become the stable ones ([CcmsRetryTask]),
 * which a launch after repeated crashes compares against.
 */
class CcmsSafeModeHelper(val filesDir: File, val ccmsSource: ReplayConfigProvider) {

    /** True until the launch's first fetch has ended. */
    @Volatile
    var fetchPending: Boolean = true

    /** Whether the stable records were written since the last successful fetch. */
    @Volatile
    var stableSynced: Boolean = false

    /**
     * Loaded once and kept, so this helper does not see a later change of the A/B switch.
     */
    private val config: CcmsSafeModeAbTestConfig by lazy {
        CcmsAbTestConfigLoader().invoke() as CcmsSafeModeAbTestConfig
    }

    /**
     * MMKV has no root directory until it is initialised, so this reads false before then.
     */
    val mmkvInitialized: Boolean
        get() = MMKV.getRootDir() != null

    val stableMMKV: MMKV by lazy { MMKV.mmkvWithID("ccms_safe_mode_stable") }

    val currentMMKV: MMKV by lazy { MMKV.mmkvWithID("ccms_safe_mode_current") }

    fun safeModeConfig(): CcmsSafeModeAbTestConfig = config

    private fun recording(): Boolean = safeModeConfig().isToggleOn && mmkvInitialized

    /** Records the launch's app version, user and OS version once a fetch has ended. */
    fun updateState() {
        // Nothing in this class clears fetchPending, so a caller must set it false first.
        if (fetchPending || !recording()) {
            return
        }
        currentMMKV.encode("app_version_safe_mode_check_key:String", UserSessionProvider.get()?.appVersion ?: "")
        currentMMKV.encode("user_id_safe_mode_check_key:String", ccmsSource.getUserId().toString())
        currentMMKV.encode("os_version_safe_mode_check_key:String", Build.VERSION.SDK_INT.toString())
    }

    /** Records a value the launch read; values of other types than these four are not kept. */
    fun recordValue(value: Any?, module: String?, key: String) {
        if (value == null || !recording()) {
            return
        }
        // Module "chat", key "limit" and the Int 5 give "chat/limit:Integer", which is the boxed
        // class name CcmsRetryTask matches; a null module gives "/limit:Integer".
        val name = "${module ?: ""}/$key:${value.javaClass.simpleName}"
        // Any other type, such as Double, builds a name but is not stored.
        when (value) {
            is String -> currentMMKV.encode(name, value)
            is Int -> currentMMKV.encode(name, value)
            is Long -> currentMMKV.encode(name, value)
            is Boolean -> currentMMKV.encode(name, value)
        }
    }
}
