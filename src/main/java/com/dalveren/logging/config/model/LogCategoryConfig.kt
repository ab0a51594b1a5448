package com.dalveren.logging.config.model

import com.google.gson.annotations.SerializedName

/**
 * 场景采样配置：按分类与子分类（event_name / biz_type）配置 sample_rate。
 */
data class LogCategoryConfig(

    @SerializedName("config")
    val config: Map<String, CategoryConfig>? = emptyMap(),
) {
    /**
     * key为事件组名
     */
    data class CategoryConfig(

        @SerializedName("sample_rate")
        val sampleRate: Int = 100,

        @SerializedName("sub_category")
        val subCategory: Map<String, SampleRateConfig>? = emptyMap(),
    )

    /**
     * Unlike CategoryConfig, sampleRate here defaults to 0 when sample_rate is absent. eventName
     * and bizType default to null rather than an empty map, so readers must null-check both.
     */
    data class SampleRateConfig(
        @SerializedName("sample_rate")
        val sampleRate: Int = 0,

        @SerializedName("max_daily_log_count")
        val maxDailyLogCount: Int = 2000,

        @SerializedName("event_name")
        val eventName: Map<String, RateConfig>? = null,

        @SerializedName("biz_type")
        val bizType: Map<String, RateConfig>? = null,
    )

    /**
     * A nullable sampleRate lets an omitted value be told apart from an explicit 0.
     */
    data class RateConfig(
        @SerializedName("sample_rate")
        val sampleRate: Int? = null,
    )

    /**
     * config and subCategory are declared nullable, so an explicit JSON null arrives as null
     * despite the emptyMap() default.
     */
    companion object {
        /**
         * Category keys match event names in the LogBasicConfig.DEFAULT strategy groups, except
         * "memory" and "storage", which have no entry. Every listed subcategory sets sampleRate
         * 100 and maxDailyLogCount 2000, and each category-level rate stays at its default of 100.
         * "customEvent" has an empty subcategory map. The 19 subcategories at 2000 each add up to
         * 38,000, while LogBasicConfig's maxDailyLogCount default is 20,000.
         */
        @JvmField
        val DEFAULT = LogCategoryConfig(
            config = mapOf(
                "container" to CategoryConfig(
                    subCategory = mapOf(
                        "web" to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "rn"  to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "dre" to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                    ),
                ),
                "route" to CategoryConfig(
                    subCategory = mapOf(
                        "native" to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "rn"     to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "web"    to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "dre"    to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                    ),
                ),
                "networkSummary" to CategoryConfig(
                    subCategory = mapOf(
                        "http" to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "tcp"  to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                    ),
                ),
                "keyBiz" to CategoryConfig(
                    subCategory = mapOf(
                        "apms"     to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "login"    to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "chat"     to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "shopping" to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                    ),
                ),
                "userBehavior" to CategoryConfig(
                    subCategory = mapOf(
                        "clicked"    to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "openPage"   to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "longClicked" to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "submited"   to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "impression" to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                        "slided"     to SampleRateConfig(sampleRate = 100, maxDailyLogCount = 2000),
                    ),
                ),
                "customEvent" to CategoryConfig(
                    subCategory = emptyMap()
                )
            )
        )
    }
}
