package com.dalveren.logging.config

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.config.model.LogBasicConfig as BasicConfig
import com.dalveren.logging.config.model.LogCategoryConfig as CategoryConfig
import com.dalveren.logging.config.model.TraceConfig
import com.dalveren.logging.config.model.TraceTaskConfig
import com.dalveren.logging.impl.LogTypeIndex
import com.dalveren.logging.internal.guard.CategoryLimitReporter
import com.dalveren.logging.thread.LogExecutors
import com.dalveren.logging.thread.SafeRunnable2
import com.dalveren.logging.utils.JsonUtils
import com.dalveren.logging.utils.LogUtils2
import com.tencent.mmkv.MMKV
import java.util.Calendar
import java.util.Objects

/**
 * Process-wide holder for logging configuration persisted under the "logging_config" store; each
 * config section is read lazily from its own JSON key and falls back to its DEFAULT when the key
 * is absent or cannot be parsed.
 */
internal object ConfigManager2 {

    @JvmField
    @Volatile
    var basicLoaded = false

    @JvmField
    @Volatile
    var monitorLogEnabled: Boolean? = null

    @JvmField
    @Volatile
    var behaviorLogEnabled: Boolean? = null

    @JvmField
    var traceReady: Boolean = false
    private var basicReady: Boolean = false


    @JvmField
    @Volatile
    var categoryConfig: CategoryConfig? = null

    @Volatile
    private var traceTaskConfig: TraceTaskConfig? = null

    /**
     * Returns null when the logger has no context yet, and this result is then cached by the lazy
     * for the life of the process, so later reads stay null.
     */
    private val storeLazy = lazy {
        try {
            val context = LoggingRegistry.logger.context
            if (context != null) {
                // MMKV is initialized only once, on first use, so an app that already initialized
                // it keeps its own root directory.
                if (MMKV.getRootDir() == null) {
                    MMKV.initialize(context)
                }
                MMKV.mmkvWithID("logging_config")
            } else {
                null
            }
        } catch (e: Throwable) {
            // Any Throwable from MMKV, including native load errors, falls through to plain
            // SharedPreferences under the same name.
            LoggingRegistry.logger.monitorConfig?.info(e.message.orEmpty())
            // MMKV 初始化失败时降级为 SharedPreferences
            LoggingRegistry.logger.context
                ?.getSharedPreferences("logging_config", Context.MODE_PRIVATE)
        }
    }


    fun loadCategoryConfig() {
        val json = preferences?.getString("key_log_category_config_json", null)
        val fresh = parseCategoryConfig(json)
        // A null here means JSON on disk is present but invalid; a valid config already in memory
        // is kept rather than replaced by DEFAULT.
        if (fresh == null) {
            // 磁盘数据无效：内存为空时回退到默认配置
            if (categoryConfig == null) {
                LoggingRegistry.logger.monitorConfig
                    ?.info("ConfigManager logCategoryConfig invalid on disk, fallback to DEFAULT")
                categoryConfig = CategoryConfig.DEFAULT
            }
            return
        }
        if (LoggingRegistry.logger.isDebug) {
            LogUtils2.INSTANCE.printJson(
                "LoggingSDK",
                JsonUtils.toJson(fresh),
                "logCategoryConfig"
            )
        }
        categoryConfig = fresh
    }

    val preferences: SharedPreferences?
        get() = storeLazy.value

    private val basicConfigLazy = lazy {
        val basic = try {
            val json = preferences?.getString(
                "key_log_basic_config_json",
                null
            )
            if (json.isNullOrEmpty()) BasicConfig.DEFAULT
            else JsonUtils.fromJson(
                json,
                BasicConfig::class.java
            )
        } catch (e: Exception) {
            LoggingRegistry.logger.monitorConfig?.info("ConfigManager init error: ${e.message}")
            BasicConfig.DEFAULT
        }
        if (LoggingRegistry.logger.isDebug) {
            LogUtils2.INSTANCE.printJson(
                "LoggingSDK",
                JsonUtils.toJson(basic),
                "logBasicConfig"
            )
        }

        // 将 logTypeMap 同步到 LogTypeIndex
        val incoming = basic.categoryType
        // Locks on LogTypeIndex so concurrent writers cannot interleave their read-copy-publish of
        // the type map.
        synchronized(LogTypeIndex.instance) {
            if (!incoming.isNullOrEmpty()) {
                // 校验：id 区间 [1,100]、同名 id 不漂移、id 不重号。
                val newMap = LinkedHashMap(LogTypeIndex.typeIds)
                // Ids already registered never move: a changed id is only reported, and the
                // existing mapping stays.
                for ((type, id) in incoming) {
                    if (type.isEmpty()) continue
                    val existing = LogTypeIndex.typeIds[type]
                    when {
                        existing != null -> {
                            if (existing != id) {
                                CategoryLimitReporter.INSTANCE.reportTypeChanged(existing, id, type)
                            }
                        }
                        // A new type is accepted only with an id in 1..100 that no other type
                        // holds; for example, id 0, id 101, or an id already taken by another type
                        // is reported with -1 as the old id.
                        id <= 0 || id > 100 || newMap.containsValue(id) -> {
                            // 拒绝新增并上报
                            CategoryLimitReporter.INSTANCE.reportTypeChanged(-1, id, type)
                        }
                        else -> newMap[type] = id
                    }
                }
                // The whole map is swapped in one assignment, so readers see either the old map or
                // the new one, never a partially built one.
                LogTypeIndex.activeTypeIds = newMap
            }
        }

        // The switch is published before basicLoaded is set, so a reader that sees basicLoaded
        // also sees the switch.
        metricSwitch = basic.metric
        basicLoaded = true

        basic
    }

    private val traceConfigLazy = lazy {
        var config = try {
            val json = preferences?.getString("key_trace_log_config_json", null)
            if (json.isNullOrBlank()) TraceConfig.DEFAULT
            else JsonUtils.fromJson(json, TraceConfig::class.java) ?: TraceConfig.DEFAULT
        } catch (e: Exception) {
            LoggingRegistry.logger.monitorConfig?.info("ConfigManager marsLogConfig parse error: ${e.message}")
            TraceConfig.DEFAULT
        }
        if (LoggingRegistry.logger.isDebug) {
            LogUtils2.INSTANCE.printJson(
                "LoggingSDK",
                JsonUtils.toJson(config),
                "marsLogConfig"
            )
        }
        config
    }

    fun getBasicConfig(): BasicConfig = basicConfigLazy.value

    /**
     * 按分类与子分类解析 limit；找不到时返回 default。
     */
    @JvmOverloads
    fun resolveLimit(bizType: String, siteCode: String, default: Int = 20_000): Int {
        // A null categoryConfig triggers a synchronous disk load on the calling thread.
        if (categoryConfig == null) loadCategoryConfig()
        val cfg = ConfigManager2.categoryConfig ?: return default
        val sitePart = cfg.config?.get(bizType) ?: return default
        // Both lookups fall back to default when missing; for example, if bizType is absent, or if
        // siteCode has no limit, the result is 20000.
        return sitePart.subCategory?.get(siteCode)?.maxDailyLogCount ?: default
    }

    fun getSubCategoryCounter(subCategory: String): Int {
        val lastDay = preferences?.getInt("sub_category_day_" + subCategory, 0) ?: 0
        val today = dayStamp
        // The counter is tied to the day it was written; on a later day it reads as 0 no matter
        // what is stored.
        if (lastDay != today) return 0
        return preferences?.getInt("sub_category_counter_$subCategory", 0) ?: 0
    }

    /** 当天日期，格式 yyyyMMdd */
    val dayStamp: Int
        get() {
            val calendar = Calendar.getInstance()
            val yearPart = calendar.get(Calendar.YEAR) * 10000
            // Builds yyyyMMdd as a number; for example, 2024-03-07 gives 20240000 + 300 + 7 =
            // 20240307. Calendar.MONTH is 0-based, hence the +1.
            val monthPart = (calendar.get(Calendar.MONTH) + 1) * 100 + yearPart
            return calendar.get(Calendar.DAY_OF_MONTH) + monthPart
        }

    /** The stored overview log count. */
    fun loadLogCount(): Int = preferences?.getInt("log_count_value", 0) ?: 0

    /** False when the metric switch is off or lists [monitorType] as disabled. */
    fun isMetricEnabled(monitorType: String): Boolean =
        metricSwitch.enabled && monitorType !in metricSwitch.disabledMonitorTypes

    fun saveLogCount(day: Int, count: Int) {
        val editor = preferences?.edit()
        editor?.putInt("log_count_day", day)
        editor?.putInt("log_count_value", count)
        editor?.apply()
    }

    fun updateCategoryConfig(json: String?) {
        try {
            // json 与磁盘一致且内存已有配置时无需更新
            val forceRefetch = preferences?.getString("key_log_category_config_json", null) == json
            // Skips the work only when the input matches disk and memory is already populated; a
            // match with empty memory still reloads from disk.
            if (forceRefetch && categoryConfig != null) return

            LogExecutors.executor.execute(object : SafeRunnable2 {
                override fun safeRun() {
                    val fresh = when {
                        // json 未变化：从磁盘重新加载
                        forceRefetch -> {
                            loadCategoryConfig()
                            // Returns from safeRun, so the write and assignment below are skipped.
                            return
                        }
                        else -> parseCategoryConfig(json).also { parsed ->
                            if (parsed == null) {
                                // 解析失败：拒绝本次更新，不写磁盘也不覆盖内存。
                                LoggingRegistry.logger.monitorConfig
                                    ?.info("ConfigManager updateCategoryConfig rejected invalid json")
                                // 内存仍为空时从磁盘加载兜底
                                if (ConfigManager2.categoryConfig == null) {
                                    loadCategoryConfig()
                                }
                                // A rejected update leaves both the disk copy and the in-memory
                                // config unchanged.
                                return
                            }
                        }
                    }
                    val editor = preferences?.edit()
                    // The raw JSON is persisted before memory is updated, and a null json removes
                    // the stored value.
                    editor?.putString("key_log_category_config_json", json)
                    editor?.apply()
                    if (LoggingRegistry.logger.isDebug) {
                        LogUtils2.INSTANCE.printJson(
                            "LoggingSDK",
                            JsonUtils.toJson(fresh),
                            "logCategoryConfig"
                        )
                    }
                    categoryConfig = fresh
                }

            })
        } catch (e: Exception) {
            LoggingRegistry.logger.monitorConfig?.info("ConfigManager updateCategoryConfig error: ${e.message}")
        }
    }

    fun updateTraceTaskConfig(json: String?) {
        try {
            preferences?.edit()?.putString("key_trace_log_task_config_json", json)?.apply()
            // Only the cached object is cleared, so the next reader re-parses from storage.
            traceTaskConfig = null
        } catch (e: Exception) {
            LoggingRegistry.logger.monitorConfig?.info("ConfigManager updateAptLogConfig error: ${e.message}")
        }
    }

    fun updateBasicConfig(json: String?) {
        try {
            // The JSON is persisted even when it fails to parse below; the full BasicConfig in
            // basicConfigLazy is not rebuilt, and only metricSwitch is refreshed here.
            preferences?.edit()?.putString("key_log_basic_config_json", json)?.apply()
            val basic = parseMetricSwitch(json) ?: return
            metricSwitch = basic
            basicLoaded = true
            if (LoggingRegistry.logger.isDebug) {
                Objects.toString(basic.enabled)
            }
        } catch (e: Exception) {
            LoggingRegistry.logger.monitorConfig?.info("ConfigManager updateBasicConfig error: ${e.message}")
        }
    }

    fun updateToggles(
        monitor: Boolean,
        logBehavior: Boolean,
        marsLogEnable: Boolean,
        traceTask: Boolean
    ) {
        try {
            preferences?.edit()
                ?.putBoolean("key_monitor_log_toggle", monitor)
                ?.putBoolean("key_behavior_log_toggle", logBehavior)
                ?.putBoolean("key_trace_log_toggle", marsLogEnable)
                ?.putBoolean("key_trace_log_task_toggle", traceTask)
                ?.apply()
            // Only two of the four toggles are cached in memory; the trace toggles are stored on
            // disk only.
            monitorLogEnabled = monitor
            behaviorLogEnabled = logBehavior
        } catch (e: Exception) {
            LoggingRegistry.logger.monitorConfig?.info("ConfigManager updateToggle error: ${e.message}")
        }
    }

    /** 指标采样开关 */
    @Volatile
    var metricSwitch: BasicConfig.MetricSwitch = BasicConfig.MetricSwitch()

    /**
     * 解析 [CategoryConfig]：null/空字符串视为"合法的内置默认"；仅当 JSON 非空且解析失败或缺少
     * `config` 字段时返回 null，调用方据此拒绝落盘/覆盖。
     */
    fun parseCategoryConfig(json: String?): CategoryConfig? {
        // Null or empty input counts as valid and yields DEFAULT, so callers would store it
        // instead of rejecting it.
        if (json.isNullOrEmpty()) return CategoryConfig.DEFAULT
        return try {
            val parsed = JsonUtils.fromJson(
                json,
                CategoryConfig::class.java
            )
            // Parsed JSON without a config node is treated the same as a parse failure.
            if (parsed?.config == null) {
                LoggingRegistry.logger.monitorConfig
                    ?.info("ConfigManager logCategoryConfig has no valid 'config' node")
                null
            } else parsed
        } catch (e: Exception) {
            LoggingRegistry.logger.monitorConfig
                ?.info("ConfigManager logCategoryConfig parse error: ${e.message}")
            null
        }
    }

    fun parseMetricSwitch(json: String?): BasicConfig.MetricSwitch? {
        if (json.isNullOrEmpty()) return null
        return try {
            JsonUtils.fromJson(
                json,
                BasicConfig::class.java
            )?.metric
        } catch (e: Exception) {
            LoggingRegistry.logger.monitorConfig?.info("ConfigManager parseMetricSwitch error: ${e.message}")
            null
        }
    }

}
