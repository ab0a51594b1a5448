package com.dalveren.logging.config

import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.config.model.LogCategoryConfig as CategoryConfig
import kotlin.random.Random

/**
 * 分类采样器，匹配优先级 `eventName > bizType > subCategory > category`。
 *
 * 未命中或命中层没有采样率时使用 [DEFAULT_SAMPLE_RATE]。采样结果按匹配键缓存。
 */
internal object CategorySampler {
    private const val DEFAULT_SAMPLE_RATE = 100

    /** 规则表中按 [type] 找采样率；未配置 / 未命中返 `null`。 */
    fun findSampleRate(type: String?, rules: Map<String, CategoryConfig.RateConfig>?): Int? {
        // Blank keys never match, so an event or biz type of whitespace falls to the next level.
        if (rules.isNullOrEmpty() || type.isNullOrBlank()) return null
        return rules[type]?.sampleRate
    }

    /**
     * 按 L1-L4 匹配采样率，未命中时默认 100。
     *
     * @param category  main category
     * @param subCategory sub category
     * @param eventName event name
     * @param bizType   biz type
     */
    fun shouldSample(
        category: String,
        subCategory: String?,
        eventName: String?,
        bizType: String?
    ): Boolean {
        val entry = ConfigManager2.categoryConfig?.config?.get(category)

        // Order sets priority within a matched sub rule: event name, then biz type, then the sub
        // rule's own rate. A missing sub rule falls back to the category level.
        val matchLevel: MatchLevel = when {
            entry == null -> MatchLevel.MISS
            subCategory.isNullOrBlank() -> MatchLevel.L4_CATEGORY
            else -> {
                val subRule = entry.subCategory?.get(subCategory)
                when {
                    subRule == null -> MatchLevel.L4_CATEGORY
                    findSampleRate(eventName, subRule.eventName) != null -> MatchLevel.L1_SUB_EVENT_NAME
                    findSampleRate(bizType, subRule.bizType) != null -> MatchLevel.L2_SUB_BIZ_TYPE
                    else -> MatchLevel.L3_SUB_CATEGORY
                }
            }
        }

        val rate = when {
            entry == null -> null
            else -> {
                val subRule = if (!subCategory.isNullOrBlank()) entry.subCategory?.get(subCategory) else null
                when (matchLevel) {
                    MatchLevel.L1_SUB_EVENT_NAME -> findSampleRate(eventName, subRule?.eventName)
                    MatchLevel.L2_SUB_BIZ_TYPE   -> findSampleRate(bizType, subRule?.bizType)
                    // Can be null when the sub rule has no rate, and that null then becomes 100
                    // below.
                    MatchLevel.L3_SUB_CATEGORY   -> subRule?.sampleRate
                    MatchLevel.L4_CATEGORY -> entry.sampleRate
                    MatchLevel.MISS        -> null
                }
            }
        }

        // The key holds only the values for the matched level, so every input that hits the same
        // level and key shares a single decision.
        val cacheKey = when (matchLevel) {
            MatchLevel.L1_SUB_EVENT_NAME -> "$category|sub:$subCategory|evt:$eventName"
            MatchLevel.L2_SUB_BIZ_TYPE   -> "$category|sub:$subCategory|biz:$bizType"
            MatchLevel.L3_SUB_CATEGORY   -> "$category|sub:$subCategory"
            MatchLevel.L4_CATEGORY       -> "$category|category"
            MatchLevel.MISS              -> "$category|miss"
        }

        // The draw happens once per key and is then cached. With rate 30, about 30% of keys are
        // sampled, but each key's result never changes afterwards, even when the config changes.
        return SampleDecisionCache.decisions.computeIfAbsent(cacheKey) {
            val effectiveRate = rate ?: DEFAULT_SAMPLE_RATE
            val decision = when {
                effectiveRate >= 100 -> true
                effectiveRate <= 0 -> false
                else -> Random.nextInt(100) < effectiveRate
            }

            if (LoggingRegistry.logger.isDebug && rate != null) {
                matchLevel.desc
            }

            decision
        }
    }
}
