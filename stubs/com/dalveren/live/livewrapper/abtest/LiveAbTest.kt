// Stands for the live plugin's A/B values (not in the tree): the live tab is off, no auto-landing
// params, the plain auto-landing strategy (no pre-init trigger, a request on enter), until set.
package com.dalveren.live.livewrapper.abtest

import com.google.gson.JsonObject

object LiveAbTest {
    class AutoLandingStrategy(private val preInitTrigger: Boolean, private val onEnter: Boolean) {
        fun requirePreInitTrigger(): Boolean = preInitTrigger
        fun requestOnEnter(): Boolean = onEnter
    }

    class Params {
        @JvmField var autoLandingParams: JsonObject? = null
        fun getAutoLandingParams(): JsonObject? = autoLandingParams
    }

    @JvmField var surfacePreloadMode = -1
    @JvmField var liveTabEnabled = false
    @JvmField var loaded = false
    @JvmField val instance = Params()
    @JvmField var autoLandingStrategy: Lazy<AutoLandingStrategy> = lazyOf(AutoLandingStrategy(false, true))

    @JvmStatic
    fun ensureLoaded() {
        loaded = true
    }

    @JvmStatic
    fun isLiveTabEnabled(): Boolean = liveTabEnabled
}
