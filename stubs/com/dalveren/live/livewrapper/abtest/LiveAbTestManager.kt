// Stands for the live plugin's A/B config manager (not in the tree): the live feed preload config
// is unset (not enabled, no delay) until set.
package com.dalveren.live.livewrapper.abtest

object LiveAbTestManager {
    class PreloadConfig {
        @JvmField var isEnable: Boolean? = null
        @JvmField var delay: Long? = null
    }

    @JvmField
    val preloadConfig = PreloadConfig()
}
