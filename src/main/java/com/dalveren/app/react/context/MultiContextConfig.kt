package com.dalveren.app.react.context

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MultiContextConfig(
    @SerializedName("enable")
    var enable: Boolean = false,

    @SerializedName(value = "config")
    val config: ContextConfig? = null,

    @SerializedName(value = "prerenderPlugin")
    val prerenderPlugin: List<String> = arrayListOf(
        "cart",
        "order-processing"
    ),

    @SerializedName(value = "flagConfig")
    val flagConfig: Map<String, Any> = mutableMapOf()
) {

    // Each flag falls back to the value given to getOrElse when reading it fails.
    fun getMaxFrameNotBathedOperateMs(): Int = runCatching {
        (flagConfig["maxFrameNotBathedOperateMs"] as? Number)?.toInt() ?: 8
    }.getOrElse { 8 }

    /**
     * A missing key reads as true, but a present value that is not a Boolean (for example the
     * string "true") fails the cast and gives false, not true.
     */
    fun enablePreloadSo(): Boolean = runCatching {
        (flagConfig["enablePreloadSoV2"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableCompat(): Boolean = runCatching {
        (flagConfig["enableCompat"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableFabricRender(): Boolean = runCatching {
        (flagConfig["enableFabricRender"] ?: true) as Boolean
    }.getOrElse { false }

    /**
     * A missing or non-numeric value gives DEFAULT_RN63_START_DELAY_MS (3000), since as? turns a
     * wrong type into null; the 0 fallback runs only if reading the map throws.
     */
    fun getRN63StartDelay(): Int = runCatching {
        (flagConfig["rn63StartDelay"] as? Number)?.toInt() ?: DEFAULT_RN63_START_DELAY_MS
    }.getOrElse { 0 }

    fun enablePreCreateUIMangerModule(): Boolean = runCatching {
        (flagConfig["enablePreCreateUIMangerModule"] ?: true) as Boolean
    }.getOrElse { false }

    /**
     * The key has a version suffix, so a value stored under the unsuffixed name is ignored.
     */
    fun enablePreComputeViewManagers(): Boolean = runCatching {
        (flagConfig["enablePreComputeViewManagersV4"] ?: false) as Boolean
    }.getOrElse { false }

    fun enableViewPreload(): Boolean = runCatching {
        (flagConfig["enableViewPreload"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableViewRecycling(): Boolean = runCatching {
        // Unlike most flags here, there is no `?: default` before the cast, so a missing key casts
        // null to Boolean, throws, and falls back to false; a missing key and a wrong type both
        // give false.
        flagConfig["enableViewRecyclingV2"] as Boolean
    }.getOrElse { false }

    fun enableBridgeDemand(): Boolean = runCatching {
        (flagConfig["enableBridgeDemand"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableReportCriticalIssue(): Boolean = runCatching {
        // The master switch is checked first, so with enable false this stays false whatever
        // flagConfig holds.
        if (enable) {
            (flagConfig["enableReportCriticalIssue"] ?: true) as Boolean
        } else {
            false
        }
    }.getOrElse { false }

    fun enablePauseOtherContextDoFrame(): Boolean = runCatching {
        if (enable) {
            (flagConfig["enablePauseOtherContextDoFrameV2"] ?: true) as Boolean
        } else {
            false
        }
    }.getOrElse { false }

    /**
     * Only a value equal to 1 after toInt enables this; 1.9 truncates to 1 and counts, while 2, 0
     * or a missing key do not.
     */
    fun enableStartChangeJSThreadPriority(): Boolean = runCatching {
        val priority = (flagConfig["jsThreadPriorityScene"] as? Number)?.toInt() ?: 0
        priority == 1
    }.getOrElse { false }

    fun enableStartChangeNativeModuleThreadPriority(): Boolean = runCatching {
        val priority = (flagConfig["nativeModuleThreadPriorityScene"] as? Number)?.toInt() ?: 0
        priority == 1
    }.getOrElse { false }

    /**
     * A missing or non-numeric value gives 0; doubles are truncated by toInt, so 2.7 gives 2.
     */
    fun getJSThreadPriority(): Int = runCatching {
        (flagConfig["jsThreadPriority"] as? Number)?.toInt() ?: 0
    }.getOrElse { 0 }

    fun getNativeModuleThreadPriority(): Int = runCatching {
        (flagConfig["nativeModuleThreadPriority"] as? Number)?.toInt() ?: 0
    }.getOrElse { 0 }

    fun enableI18nCache(): Boolean = runCatching {
        (flagConfig["enableI18nCache"] ?: true) as Boolean
    }.getOrElse { false }

    /**
     * A missing or non-numeric value gives DEFAULT_OTHER_CONTEXT_STRATEGY (2); 0 comes only from a
     * thrown failure.
     */
    fun getOtherContextStrategy(): Int = runCatching {
        (flagConfig["otherContextStrategy"] as? Number)?.toInt()
            ?: DEFAULT_OTHER_CONTEXT_STRATEGY
    }.getOrElse { 0 }

    /**
     * A missing key and a bad value both give true here; only an explicit false turns this off.
     */
    fun enableSetRimCreateContext(): Boolean = runCatching {
        (flagConfig["enableSetRimCreateContext"] ?: true) as Boolean
    }.getOrElse { true }

    fun enableSyncMultiContextStatus(): Boolean = runCatching {
        (flagConfig["enableSyncMultiContextStatus"] ?: false) as Boolean
    }.getOrElse { false }

    fun enableViewManagerDemand(): Boolean = runCatching {
        (flagConfig["enableViewManagerDemandV3"] ?: false) as Boolean
    }.getOrElse { false }

    fun enableRestoreOnLayoutEventOrder(): Boolean = runCatching {
        (flagConfig["enableRestoreOnLayoutEventOrder"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableDefaultAsyncBatchedPriority(): Boolean = runCatching {
        (flagConfig["enableDefaultAsyncBatchedPriority"] ?: true) as Boolean
    }.getOrElse { false }

    /**
     * Reads config.plugins, not flagConfig; a null config or plugin list gives false through the
     * elvis.
     */
    fun enableLuckyVideo(): Boolean = runCatching {
        if (enable) {
            config?.plugins?.contains("lucky-video") ?: false
        } else {
            false
        }
    }.getOrElse { false }

    fun enableYoga63LayoutTraversal(): Boolean = runCatching {
        (flagConfig["enableYoga63LayoutTraversal"] ?: false) as Boolean
    }.getOrElse { false }

    fun enableAutoConvertWhenEventDataError(): Boolean = runCatching {
        (flagConfig["enableAutoConvertWhenEventDataError"] ?: false) as Boolean
    }.getOrElse { false }

    /**
     * A missing key makes the null-to-Boolean cast throw, so this is off unless set to true.
     */
    fun enableEarlyScheduledMountItemExecution(): Boolean = runCatching {
        flagConfig["enableEarlyScheduledMountItemExecution"] as Boolean
    }.getOrElse { false }

    fun enableReadableNativeMapValueCache(): Boolean = runCatching {
        (flagConfig["enableReadableNativeMapValueCache"] ?: true) as Boolean
    }.getOrElse { false }

    /**
     * This reads the key "isBridgelessV2"; enableBridgeLessV3 reads a separate key and the two do
     * not affect each other.
     */
    fun enableBridgeLess(): Boolean = runCatching {
        (flagConfig["isBridgelessV2"] ?: false) as Boolean
    }.getOrElse { false }

    fun enableFixBackPressed(): Boolean = runCatching {
        (flagConfig["enableFixBackPressed"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableFixDuplicateDispatchUI(): Boolean = runCatching {
        (flagConfig["enableFixDuplicateDispatchUI"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableFixTextMeasureWidth(): Boolean = runCatching {
        (flagConfig["enableFixTextMeasureWidth"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableFixCameraSize(): Boolean = runCatching {
        (flagConfig["enableFixCameraSize"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableFixEventBeat(): Boolean = runCatching {
        (flagConfig["enableFixEventBeat"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableFixScrollCalculate(): Boolean = runCatching {
        (flagConfig["enableFixScrollCalculate"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableFixMapTracksViewChanges(): Boolean = runCatching {
        (flagConfig["enableFixMapTracksViewChanges"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableFixLayoutAnimationCrash(): Boolean = runCatching {
        (flagConfig["enableFixLayoutAnimationCrash"] ?: true) as Boolean
    }.getOrElse { false }

    /**
     * With no default before the cast, a missing key gives false through the thrown cast.
     */
    fun enableTextMeasureCache(): Boolean = runCatching {
        (flagConfig["enableTextMeasureCache"] as Boolean)
    }.getOrElse { false }

    /**
     * A missing or non-Boolean value fails the cast and lands in getOrElse, so this flag is on
     * unless the map holds an explicit false.
     */
    fun enableFixSoftKeyboard(): Boolean = runCatching {
        (flagConfig["enableFixSoftKeyboard"] as Boolean)
    }.getOrElse { true }

    fun enableNetworkModuleAsyncExecute(): Boolean = runCatching {
        (flagConfig["enableNetworkModuleAsyncExecute"] ?: true) as Boolean
    }.getOrElse { false }

    /**
     * Off unless the map holds an explicit true; a missing key fails the cast.
     */
    fun enableTextSpannableCache(): Boolean = runCatching {
        (flagConfig["enableTextSpannableCache"] as Boolean)
    }.getOrElse { false }

    fun enableClonelessStateProgression(): Boolean = runCatching {
        (flagConfig["enableClonelessStateProgression"] ?: false) as Boolean
    }.getOrElse { false }

    fun enableFixOverflowInset(): Boolean = runCatching {
        (flagConfig["enableFixOverflowInset"] ?: false) as Boolean
    }.getOrElse { false }

    fun enableTurboModuleV2(): Boolean = runCatching {
        (flagConfig["enableTurboModuleV2"] ?: false) as Boolean
    }.getOrElse { false }

    /**
     * Like enableSetRimCreateContext, this is on both when the key is missing and when the value
     * is malformed.
     */
    fun allowEarlyViewCommandExecution(): Boolean = runCatching {
        (flagConfig["allowEarlyViewCommandExecution"] ?: true) as Boolean
    }.getOrElse { true }

    fun enableBorderlessBackgroundWithoutClip(): Boolean = runCatching {
        (flagConfig["enableBorderlessBackgroundWithoutClip"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableTransitionLayoutOnlyViewCleanup(): Boolean = runCatching {
        (flagConfig["enableTransitionLayoutOnlyViewCleanup"] ?: true) as Boolean
    }.getOrElse { true }

    fun enableFabricSharedEventPipeline(): Boolean = runCatching {
        (flagConfig["enableFabricSharedEventPipeline"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableEagerRootViewAttachment(): Boolean = runCatching {
        (flagConfig["enableEagerRootViewAttachment"] ?: true) as Boolean
    }.getOrElse { true }

    fun enableApplySystemFontWeightChange(): Boolean = runCatching {
        (flagConfig["enableApplySystemFontWeightChange"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableFixSvgMoreRestoresThanSaves(): Boolean = runCatching {
        (flagConfig["enableFixSvgMoreRestoresThanSaves"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableBridgeLessV3(): Boolean = runCatching {
        (flagConfig["isBridgelessV3"] ?: false) as Boolean
    }.getOrElse { false }

    fun enableFixBaseViewManagerTransform(): Boolean = runCatching {
        (flagConfig["enableFixBaseViewManagerTransform"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableReportCxxError(): Boolean = runCatching {
        (flagConfig["enableReportCxxError"] ?: false) as Boolean
    }.getOrElse { false }

    fun enableFixComponentIssue(): Boolean = runCatching {
        (flagConfig["enableFixComponentIssue"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableCleanParagraphYogaNode(): Boolean = runCatching {
        (flagConfig["enableCleanParagraphYogaNode"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableCppPropsIteratorSetter(): Boolean = runCatching {
        (flagConfig["enableCppPropsIteratorSetter"] ?: false) as Boolean
    }.getOrElse { false }

    fun enableFixDoubleTextMeasure(): Boolean = runCatching {
        (flagConfig["enableFixDoubleTextMeasure"] ?: true) as Boolean
    }.getOrElse { false }

    fun useRuntimeShadowNodeReferenceUpdate(): Boolean = runCatching {
        (flagConfig["enableRuntimeShadowNodeReferenceUpdate"] ?: false) as Boolean
    }.getOrElse { false }

    fun enableFixStopSurfaceAnr(): Boolean = runCatching {
        (flagConfig["enableFixStopSurfaceAnr"] ?: true) as Boolean
    }.getOrElse { false }

    fun enableReportError(): Boolean = runCatching {
        (flagConfig["enableReportError"] ?: true) as Boolean
    }.getOrElse { true }

    fun enableAccumulatedUpdatesInRawPropsAndroid(): Boolean = runCatching {
        (flagConfig["enableAccumulatedUpdatesInRawPropsAndroid"] ?: false) as Boolean
    }.getOrElse { false }

    fun enableFabricPendingEventQueue(): Boolean = runCatching {
        (flagConfig["enableFabricPendingEventQueue"] ?: true) as Boolean
    }.getOrElse { true }

    /**
     * Both constants are used only as the missing-key value, never as the getOrElse fallback.
     */
    companion object {
        private const val DEFAULT_OTHER_CONTEXT_STRATEGY = 2
        private const val DEFAULT_RN63_START_DELAY_MS = 3000
    }
}
