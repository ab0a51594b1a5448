package com.dalveren.dre.sra.utils

import com.alibaba.fastjson.JSONObject

object RecyclerConfigs {

    data class RecyclerV2Config(
        val version: String = "v1",
        val optDataFlow: Boolean = false,
        val stagePool: Int = 60,
        val firstBatch: Int = 10,
        val asyncPreScreens: Int = 3,
    ) {
        /**
         * Out-of-range values throw here, so the loader clamps each field before constructing.
         */
        init {
            require(stagePool in stagePoolRange) { "stagePool $stagePool out of $stagePoolRange" }
            require(firstBatch in firstBatchRange) { "firstBatch $firstBatch out of $firstBatchRange" }
            require(asyncPreScreens in asyncPreScreensRange) { "asyncPreScreens $asyncPreScreens out of $asyncPreScreensRange" }
        }

        companion object {
            val stagePoolRange = 0..200
            val firstBatchRange = 1..50
            val asyncPreScreensRange = 0..10

            /**
             * Shared fallback whenever the switch is missing, unparseable or not "v2".
             */
            internal val DEFAULT = RecyclerV2Config()
        }
    }

    object RecyclerV2Flags {
        /**
         * Each flag is computed once on first access and then kept for the process lifetime.
         */
        val recyclerV2Config: RecyclerV2Config by lazy(RecyclerV2ConfigLoader())

        val enabledFlag: Boolean by lazy(RemoveNotRecalSwitch() as () -> Boolean)

        val extraFlag: JSONObject? by lazy(SraFeaturesGateProvider() as () -> JSONObject?)

        val extraFlagTwo: Boolean by lazy(InsertCardAnimationSwitch() as () -> Boolean)

        /**
         * Only extraFlag controls this; enabledFlag and extraFlagTwo do not.
         */
        val isEnabled: Boolean get() = extraFlag != null
    }

    // Reads a numeric value clamped to the Int range; falls back when missing, non-numeric or not finite.
    fun JSONObject.readClampedInt(key: String, fallback: Int): Int {
        // Any non-Number value, including numeric strings, yields the fallback; e.g. 1e12 clamps
        // to Int.MAX_VALUE.
        val value = get(key) as? Number
        return value?.toDouble()
            ?.takeIf { !it.isNaN() && !it.isInfinite() }
            ?.coerceIn(Int.MIN_VALUE.toDouble(), Int.MAX_VALUE.toDouble())
            ?.toInt()
            ?: fallback
    }

}
