package com.dalveren.leego.vaf.virtualview.view.video

import com.dalveren.leego.vaf.virtualview.Helper.AbTestAndToggleUtils

object UserAutoplaySettingManager {
    val ABTEST_KEY = "Homepage_Content_Module_Autoplay_under_NonWifi_Environment_Phase2"

    enum class AutoplaySettingDisplayResult(val value: Boolean) {
        AUTOPLAY_SETTING_ENABLED_12(true),
        AUTOPLAY_SETTING_ENABLED_34(true),
        AUTOPLAY_SETTING_DISABLED_BY_ABTEST(false),
        AUTOPLAY_SETTING_DISABLED_BY_BE(false),
        None(false)
    }

    private var lastestAutoplaySettingDisplayResult: AutoplaySettingDisplayResult =
        AutoplaySettingDisplayResult.None

    private val controlledModules = mutableSetOf<String>()
    private val moduleCanAutoPlay = mutableMapOf<String, Boolean>()

    // When set, overrides the A/B test lookup for the result.
    @JvmStatic
    var testForcedAbResult: AutoplaySettingDisplayResult? = null
    /**
     * Evaluated once; setting testForcedAbResult after the first read has no effect.
     */
    val abResult: AutoplaySettingDisplayResult by lazy {
        testForcedAbResult ?: run {
            // A failed lookup yields a non-String, so the when below falls through to
            // DISABLED_BY_ABTEST.
            var data = try {
                AbTestAndToggleUtils.getAbTestValue(ABTEST_KEY)
            } catch (e: Throwable) {
                // lookup failed, falls back to the default result
                Throwable()
            }

            val abResultEnum = when (data as? String) {
                "treatment1" -> AutoplaySettingDisplayResult.AUTOPLAY_SETTING_ENABLED_12
                "treatment2" -> AutoplaySettingDisplayResult.AUTOPLAY_SETTING_ENABLED_12
                "treatment3" -> AutoplaySettingDisplayResult.AUTOPLAY_SETTING_ENABLED_34
                "treatment4" -> AutoplaySettingDisplayResult.AUTOPLAY_SETTING_ENABLED_34
                else -> AutoplaySettingDisplayResult.AUTOPLAY_SETTING_DISABLED_BY_ABTEST
            }

            abResultEnum
        }
    }

    val controlledModuleCount: Int
        get() = controlledModules.size

    @JvmStatic
    @Synchronized
    fun addModule(module: String?, handler: PlayingControllerHandler) {
        // Null or empty module names are ignored and never counted.
        if (module.isNullOrEmpty()) return
        controlledModules.add(module)

        // The A/B result is applied only for the first registered module; later calls leave the
        // current display state alone.
        if (lastestAutoplaySettingDisplayResult == AutoplaySettingDisplayResult.None) {
            applyAbResult(handler)
        }
    }

    private fun applyAbResult(handler: PlayingControllerHandler) {
        lastestAutoplaySettingDisplayResult = abResult
        when (abResult) {
            AutoplaySettingDisplayResult.AUTOPLAY_SETTING_ENABLED_12 -> {
                setSettingInVisible(handler, true, true)
            }
            AutoplaySettingDisplayResult.AUTOPLAY_SETTING_ENABLED_34 -> {
                handler.setAutoPlayUserSettingInVisible(true, false)
            }
            else -> {
                handler.setAutoPlayUserSettingInVisible(false, false)
            }
        }
    }

    @JvmStatic
    fun isInP2TreatmentGroup(): Boolean {
        return abResult == AutoplaySettingDisplayResult.AUTOPLAY_SETTING_ENABLED_12 || abResult == AutoplaySettingDisplayResult.AUTOPLAY_SETTING_ENABLED_34
    }

    private fun recoverFromDisabledByBe(handler: PlayingControllerHandler) {
        // Only undoes a BE-caused disable; an A/B-based disable is never overridden here.
        if (lastestAutoplaySettingDisplayResult != AutoplaySettingDisplayResult.AUTOPLAY_SETTING_DISABLED_BY_BE) return
        applyAbResult(handler)
    }

    private fun resolveAsDisabledByBe(handler: PlayingControllerHandler, module: String) {
        // Already hidden, either by A/B or by BE, so there is nothing to disable.
        if (lastestAutoplaySettingDisplayResult.value == false) return
        // only disable when no controlled module can autoplay
        if (!controlledModules.all { moduleCanAutoPlay[it] != true }) return

        lastestAutoplaySettingDisplayResult = AutoplaySettingDisplayResult.AUTOPLAY_SETTING_DISABLED_BY_BE
        handler.setAutoPlayUserSettingInVisible(false, false)
    }

    fun setSettingInVisible(handler: PlayingControllerHandler, visible: Boolean, enabled: Boolean) {
        handler.setAutoPlayUserSettingInVisible(visible, enabled)
    }

    @Synchronized
    fun updateSettingDisplay(handler: PlayingControllerHandler, module: String, canAutoPlay: Boolean) {
        // Modules reported here are tracked even if they were never passed to addModule.
        controlledModules.add(module)
        moduleCanAutoPlay[module] = canAutoPlay
        if (canAutoPlay) {
            recoverFromDisabledByBe(handler)
        } else {
            resolveAsDisabledByBe(handler, module)
        }
    }
}
