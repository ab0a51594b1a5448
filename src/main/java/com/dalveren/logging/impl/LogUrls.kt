package com.dalveren.logging.impl

import com.dalveren.logging.LoggingRegistry

/**
 * Every path and URL is lazy and cached on first use, so later changes to appId, region or process
 * are not picked up.
 */
object LogUrls {
    /**
     * 本地 Path
     */
    private val EventBatchPath = lazy {
        try {
            val appId = LoggingRegistry.logger.appId
            // Region falls back to sg. If reading appId or the provider throws, the whole path
            // falls back to app id 0 and sg.
            val region = LoggingRegistry.logger.provider?.region ?: "sg"
            "log-receiver/api/v1/$appId/$region/event/batch"
        } catch (e: Exception) {
            "log-receiver/api/v1/0/sg/event/batch"
        }
    }

    /**
     * 测试环境地址
     */
    private val PatronusTestEventBatchUrl = lazy {
        "https://collector.test.example/" + EventBatchPath.value
    }

    /**
     * 生产环境地址
     */
    private val PatronusEventBatchUrl = lazy {
        "https://collector.example/" + EventBatchPath.value
    }

    /**
     * 获取基础 URL（根据环境自动选择测试/生产地址）
     */
    private val baseURL: String
        get() = if (LoggingRegistry.logger.isMainProcess) {
            PatronusTestEventBatchUrl.value
        } else {
            PatronusEventBatchUrl.value
        }

    /**
     * 拉取任务列表本地 Path
     */
    private val TaskListPath = lazy {
        try {
            val appId = LoggingRegistry.logger.appId
            val region = LoggingRegistry.logger.provider?.region ?: "sg"
            "apt-log-receiver/api/v2/$appId/$region/task/list"
        } catch (e: Exception) {
            "apt-log-receiver/api/v2/0/sg/task/list"
        }
    }

    /**
     * 拉取任务列表地址（根据环境选择测试/生产地址）
     */
    private val PatronusTaskListUrl = lazy {
        // The host is chosen once on first access, by the same main-process rule as the event
        // batch URL.
        if (LoggingRegistry.logger.isMainProcess) {
            "https://collector.test.example/" + TaskListPath.value
        } else {
            "https://collector.example/" + TaskListPath.value
        }
    }

    /**
     * 获取拉取任务列表 URL
     */
    val taskListUrl: String
        get() = PatronusTaskListUrl.value

    /**
     * 任务状态上报本地 Path
     */
    private val TaskStageReportPath = lazy {
        try {
            val appId = LoggingRegistry.logger.appId
            val region = LoggingRegistry.logger.provider?.region ?: "sg"
            "apt-log-receiver/api/v2/$appId/$region/task/stage/report"
        } catch (e: Exception) {
            "apt-log-receiver/api/v2/0/sg/task/stage/report"
        }
    }

    /**
     * 任务状态上报地址（根据环境选择测试/生产地址）
     */
    private val PatronusTaskStageReportUrl = lazy {
        // This uses the same rule, fixed at first access.
        if (LoggingRegistry.logger.isMainProcess) {
            "https://collector.test.example/" + TaskStageReportPath.value
        } else {
            "https://collector.example/" + TaskStageReportPath.value
        }
    }

    /**
     * 获取任务状态上报 URL
     */
    fun getTaskStageReportUrl(): String {
        return PatronusTaskStageReportUrl.value
    }

    /**
     * 文件上报本地 Path
     */
    private val FileReportPath = lazy {
        try {
            val appId = LoggingRegistry.logger.appId
            val region = LoggingRegistry.logger.provider?.region ?: "sg"
            "apt-log-receiver/api/v2/$appId/$region/log/file/report"
        } catch (e: Exception) {
            "apt-log-receiver/api/v2/0/sg/log/file/report"
        }
    }

    /**
     * 文件上报地址（根据环境选择测试/生产地址）
     */
    private val PatronusFileReportUrl = lazy {
        // This uses the same rule, fixed at first access.
        if (LoggingRegistry.logger.isMainProcess) {
            "https://collector.test.example/" + FileReportPath.value
        } else {
            "https://collector.example/" + FileReportPath.value
        }
    }

    /**
     * 获取文件上报 URL
     */
    val fileReportUrl: String
        get() = PatronusFileReportUrl.value

    /**
     * 获取事件批量上报 URL（公开方法）
     */
    fun getEventBatchUrl(): String {
        // Unlike the other URLs, the host choice here is re-evaluated on each call; only the path
        // is cached.
        return baseURL
    }
}
