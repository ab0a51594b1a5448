/*
 * A single shared LogSettings holds three volatile flags. The getters and the properties read the
 * same fields, so a flag set on one thread is seen on others.
 */
package com.dalveren.app.container.rn.react.context

/**
 * The React debug settings: which debug overlay log tags are printed (all off until a debug
 * screen turns them on).
 */
object RNDebugConfig {
    private val logSettings = LogSettings()

    @JvmStatic
    fun getLogSettings(): LogSettings = logSettings

    class LogSettings {
        @Volatile
        var bridgeCallsLogEnabled = false

        @Volatile
        var uiManagerLogEnabled = false

        @Volatile
        var nativeModuleLogEnabled = false

        fun isBridgeCallsLogEnabled(): Boolean = bridgeCallsLogEnabled

        fun isUiManagerLogEnabled(): Boolean = uiManagerLogEnabled

        fun isNativeModuleLogEnabled(): Boolean = nativeModuleLogEnabled
    }
}
