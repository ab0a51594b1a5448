/*
 * Holds one process-wide instance of three flags. The host writes the flags directly and readers
 * check them without locking.
 */
package com.dalveren.sz.bizcommon.mixtab

/**
 * The mix tab's configuration (the video and live tab of the home screen): whether it is on, whether
 * it runs on the unified framework and whether its live room opens in place of the tabs. The host
 * sets it from its remote config; until then everything is off.
 */
class MixTabConfig {
    @Volatile
    @JvmField
    var enabled: Boolean = false

    @Volatile
    @JvmField
    var unifyFramework: Boolean = false

    @Volatile
    @JvmField
    var liveRoomEnabled: Boolean = false

    fun isEnabled(): Boolean = enabled

    companion object {
        private val INSTANCE = MixTabConfig()

        @JvmStatic
        fun getInstance(): MixTabConfig = INSTANCE

        /** True when the mix tab is on and runs on the unified framework. */
        @JvmStatic
        fun isUnifyFrameworkEnabled(): Boolean = INSTANCE.enabled && INSTANCE.unifyFramework
    }
}
