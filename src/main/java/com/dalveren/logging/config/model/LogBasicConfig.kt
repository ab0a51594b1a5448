package com.dalveren.logging.config.model

import com.google.gson.annotations.SerializedName

/**
 * 日志基础配置：合批与发送策略、定时器、场景类别分流、指标开关，以及文件 / 数据库的体积与过期阈值。
 *
 * 字段按 snake_case 序列化。
 */
data class LogBasicConfig(

    // ---------- Builder: 构造合批策略 ----------

    /** 合批策略组：event_group → 阈值组（events within group share thresholds） */
    @SerializedName("strategy_group")
    val strategyGroup: Map<String, HttpSendStrategy> = emptyMap(),

    // ---------- Timer: 定时器 ----------

    /** 定时器策略组：group_name → 触发间隔与成员事件 */
    @SerializedName("timer")
    val timer: Map<String, TimerStrategy> = emptyMap(),

    /** 场景类别分流：业务 event → emitter 编号 */
    @SerializedName("category_type")
    val categoryType: Map<String, Int> = emptyMap(),

    // ---------- SDK 基础开关 ----------

    @SerializedName("metric")
    val metric: MetricSwitch = MetricSwitch(),

    /** 文件读写最大阈值 */
    @SerializedName("max_mmap_size")
    val maxMmapSize: Int = 1024 * 1024,

    /** 数据库大小检查间隔 */
    @SerializedName("db_size_check_interval")
    val dbSizeCheckInterval: Int = 1024 * 1024 * 10,

    /** 文件过期时间（s） */
    @SerializedName("mmap_expiration")
    val mmapExpired: Int = 3600 * 24 * 7,

    /** 数据库最大存储文件大小 */
    @SerializedName("max_db_size")
    val maxDbSize: Int = 1024 * 1024 * 10,

    /** 数据库过期时间（s） */
    @SerializedName("db_expiration")
    val dbExpired: Int = 3600 * 24 * 7,

    /** 每天最多上传的 log 上限 */
    @SerializedName("max_daily_log_count")
    val maxDailyLogCount: Int = 20_000,

    /** 持久化连续异常最大次数 */
    @SerializedName("max_consecutive_storage_exception")
    val maxConsecutiveStorageException: Int = 20,
) {
    /**
     * 发送策略配置（合批 + 上传阈值）。
     *
     * - [maxBatchSize]：一次最多打包的 event 数
     * - [maxSingleDataSize]：单条 event 数据大小上限
     * - [shouldUpload]：是否上传
     * - [uploadCountThreshold]：触发上传的累积条数阈值
     * - [uploadInterval]：上传间隔
     * - [maxUploadDataSize]：上传单包最大字节
     */
    data class HttpSendStrategy(
        @SerializedName("events") val events: List<String> = emptyList(),
        @SerializedName("max_single_data_size") val maxSingleDataSize: Int = 50 * 1024,
        @SerializedName("should_upload") val shouldUpload: Boolean = true,
        @SerializedName("upload_cnt_threshold") val uploadCountThreshold: Int = 10,
        @SerializedName("upload_interval") val uploadInterval: Int = 60,
        @SerializedName("max_upload_data_size") val maxUploadDataSize: Int = 1024 * 1024,
        @SerializedName("max_batch_size") val maxBatchSize: Int = 50,
    )

    /**
     * 每组定时器配置
     */
    data class TimerStrategy(
        @SerializedName("interval") val interval: Int = 40,
        @SerializedName("groups") val events: List<String> = emptyList(),
    )

    /** Metric 开关 */
    data class MetricSwitch(
        @SerializedName("enabled") val enabled: Boolean = true,
        @SerializedName("disabled_monitor_types") val disabledMonitorTypes: List<String> = emptyList(),
    )

    /**
     * Every parameter of LogBasicConfig has a default, so Kotlin also emits a no-argument
     * constructor. Gson can use it, which leaves any field missing from the JSON at these
     * constructor defaults instead of zero or null.
     */
    companion object {
        @JvmField
        val DEFAULT: LogBasicConfig = LogBasicConfig(
            strategyGroup = mapOf(
                "monitorLog" to HttpSendStrategy(
                    events = listOf("route", "container", "keyBiz", "networkSummary"),
                    maxSingleDataSize = 50 * 1024,
                    shouldUpload = true,
                    uploadCountThreshold = 10,
                    uploadInterval = 60,
                    maxUploadDataSize = 1024 * 1024,
                    maxBatchSize = 50,
                ),
                "userBehavior" to HttpSendStrategy(
                    events = listOf("userBehavior"),
                    maxSingleDataSize = 50 * 1024,
                    shouldUpload = true,
                    uploadCountThreshold = 10,
                    uploadInterval = 60,
                    maxUploadDataSize = 1024 * 1024,
                    maxBatchSize = 50,
                ),
                "customEvent" to HttpSendStrategy(
                    events = listOf("customEvent"),
                    maxSingleDataSize = 50 * 1024,
                    shouldUpload = true,
                    uploadCountThreshold = 10,
                    uploadInterval = 60,
                    maxUploadDataSize = 1024 * 1024,
                    maxBatchSize = 50,
                ),
                "metric" to HttpSendStrategy(
                    events = listOf("memory", "storage"),
                    maxSingleDataSize = 600 * 1024,
                    shouldUpload = true,
                    uploadCountThreshold = 3,
                    uploadInterval = 30,
                    maxUploadDataSize = 1024 * 1024,
                    maxBatchSize = 50,
                ),
            ),
            timer = mapOf(
                "g1" to TimerStrategy(
                    interval = 300,
                    events = listOf("monitorLog", "userBehavior", "customEvent"),
                ),
                "g2" to TimerStrategy(
                    interval = 60,
                    events = listOf("metric"),
                ),
            ),
            categoryType = mapOf(
                "memory" to 7,
                "storage" to 8,
            ),
            metric = MetricSwitch(
                enabled = true,
                disabledMonitorTypes = emptyList(),
            )
        )
    }
}
