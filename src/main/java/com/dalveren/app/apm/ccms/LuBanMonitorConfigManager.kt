package com.dalveren.app.apm.ccms

import android.os.Build
import com.dalveren.app.apm.ApmTaskHelper
import com.dalveren.app.biz.home.api.HomepagePreloadServiceProvider
import com.dalveren.app.biz.launch.api.LaunchApiLocator
import com.dalveren.app.biz.launch.api.autotest.AutoTestController
import com.dalveren.app.biz.launch.api.intent.LaunchIntentService
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.utils.EmergencyLogger
import com.dalveren.logging.utils.JsonUtils
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsDataClass
import com.dalveren.sz.serviceinterface.LaunchNoIntentReason
import org.json.JSONObject

/**
 * Loads the CCMS config for LuBan and applies local overrides to each monitor section before it is
 * returned.
 */
object LuBanMonitorConfigManager {

    // negative value keeps the configured message sample rate
    private val messageSampleRate: Lazy<Int> = lazy { LooperSampleRateProvider().invoke() as Int }

    fun loadCcmsConfig(): CcmsDataClass {
        val logger = LuBanSDK.log()
        if (logger.isDebug()) {
            logger.i("LuBanMgr_LuBanCcmsConfig", "use previous reflection ccms config")
        } else if (logger.isLogOpt()) {
            // release mode
            // ignore ccms info by default
        }

        // Any failure while building the config is caught here, so the method still returns a
        // config.
        val result = runCatching {
            // 1. 直接从 CcmsConfigManager 读取配置
            val ccmsConfigManager = CcmsConfigManager.getInstance()!!
            
            val ccmsDataClass = CcmsConfigConverter.instance.buildCcmsDataClass(ccmsConfigManager)
            
            CcmsConfigConverter.instance.applyDebugSampleRates(ccmsDataClass)
            val debugLogger = LuBanSDK.log()
            if (debugLogger.isDebug()) {
                debugLogger.printJson(
                    "LuBanMgr_LuBanCcmsConfig",
                    JsonUtils.toJson(ccmsDataClass),
                    "Finish Get New CCMS Config"
                )
            }
            ccmsDataClass
        }.onFailure {
            val errorLogger = LuBanSDK.log()
            if (errorLogger.isDebug()) {
                errorLogger.e(
                    "LuBanMgr_LuBanCcmsConfig",
                    "get new ccms config failed: ${it.message}"
                )
            } else if (!errorLogger.isLogOpt()) {
                it.message
            }
        }
        // fall back to the default config on failure
        val ccmsDataClass = if (result.isFailure) {
            CcmsDataClass()
        } else {
            result.getOrNull()!!
        }

        LuBanSDK.log().d("LuBanMgr_LuBanCcmsConfig", "modifyConfig")

        applyUiMonitor(ccmsDataClass.uiMonitor)

        // A throw from the native, LCP or Launch2 step is reported as non-fatal, so the block,
        // looper, Bugsnag, fast profile and Koom overrides still apply. A throw from
        // applyUiMonitor is not caught.
        try {
            applyNativeMonitor(ccmsDataClass.nativeMonitor)
            applyLcpMonitor(ccmsDataClass.lcpMonitor)
            applyLaunch2Monitor(ccmsDataClass.launch2Monitor)
        } catch (e: Exception) {
            LuBanSDK.nonFatal().reportException(e)
        }
        applyBlockMonitor(ccmsDataClass.blockMonitor)
        applyLooperMonitor(ccmsDataClass.looperMonitor)
        applyBugsnagMonitor(ccmsDataClass.bugsnagMonitor)
        applyFastProfileMonitor(ccmsDataClass.fastProfileMonitor)
        applyKoomMonitor(ccmsDataClass.koomMonitor)

        return ccmsDataClass
    }

    /**
     * Dispatches on the runtime type. An unknown type or null is ignored.
     */
    fun applyMonitor(monitor: Any?) {
        when (monitor) {
            is CcmsApmConfig.UiMonitor -> applyUiMonitor(monitor)
            is CcmsApmConfig.NativeMonitor -> applyNativeMonitor(monitor)
            is CcmsApmConfig.LcpMonitor -> applyLcpMonitor(monitor)
            is CcmsApmConfig.Launch2Monitor -> applyLaunch2Monitor(monitor)
            is CcmsApmConfig.BlockMonitor -> applyBlockMonitor(monitor)
            is CcmsApmConfig.LooperMonitor -> applyLooperMonitor(monitor)
            is CcmsApmConfig.BugsnagMonitor -> applyBugsnagMonitor(monitor)
            is CcmsApmConfig.FastProfileMonitor -> applyFastProfileMonitor(monitor)
            is CcmsApmConfig.KoomMonitor -> applyKoomMonitor(monitor)
            else -> {
                // do nothing
            }
        }
    }

    /**
     * When the autotest has failed, the dump sample rate is raised to 100 to collect more data.
     */
    fun applyKoomMonitor(monitor: CcmsApmConfig.KoomMonitor) {
        val autoTestController = LaunchApiLocator.locate(
            AutoTestController::class.java
        )
        if (autoTestController != null && autoTestController.isAutoTestFailed) {
            monitor.dump.sampleRate = 100
        }
    }

    fun applyFastProfileMonitor(monitor: CcmsApmConfig.FastProfileMonitor) {
        val autoTestController = LaunchApiLocator.locate(
            AutoTestController::class.java
        )
        if (autoTestController != null && autoTestController.isAutoTestFailed) {
            // These overrides apply only when the autotest has failed, and replace the configured
            // values.
            monitor.sampleRate = 10000
            monitor.interval = 10
            monitor.anrSampleRate = 1000
        }
    }

    fun applyBugsnagMonitor(monitor: CcmsApmConfig.BugsnagMonitor) {
        val autoTestController = LaunchApiLocator.locate(
            AutoTestController::class.java
        )
        if (autoTestController != null && autoTestController.isAutoTestFailed) {
            monitor.anrSampleRate = 100
        }
    }

    fun applyLooperMonitor(monitor: CcmsApmConfig.LooperMonitor) {
        val autoTestController = LaunchApiLocator.locate(
            AutoTestController::class.java
        )
        if (autoTestController != null && autoTestController.isAutoTestFailed) {
            monitor.sampleRate = 100
            monitor.messageOn = true
            monitor.touchEventOn = true
            monitor.idleHandlerOn = true
            monitor.messageSampleRate = 100
        }
        // The provider value overrides the CCMS value and also the autotest value of 100. A
        // negative value leaves the rate unchanged.
        if (messageSampleRate.value.toInt() >= 0) {
            monitor.messageSampleRate = messageSampleRate.value.toInt()
        }
    }

    fun applyBlockMonitor(monitor: CcmsApmConfig.BlockMonitor) {
        val autoTestController = LaunchApiLocator.locate(
            AutoTestController::class.java
        )
        if (autoTestController != null && autoTestController.isAutoTestFailed) {
            monitor.sampleRate = 100
        }
    }

    /**
     * Launch type is turned on for API 34 and above. It can come from the task flag or from CCMS,
     * and it stays on only when no intent arrived because of ANDROID34_NULL_MESSAGE.
     */
    fun applyLaunch2Monitor(monitor: CcmsApmConfig.Launch2Monitor) {
        // only enable with sdk34
        if (Build.VERSION.SDK_INT >= 34) {
            if (ApmTaskHelper.getTaskManager()
                    .getBoolean(false, "enable_sdk_34_launch_type")
            ) {
                monitor.enableLaunchTypeFor34 = true
            }
            if (monitor.enableLaunchTypeFor34) {
                val launchIntentService =
                    ServiceRouter.get(LaunchIntentService::class.java)
                // Uses reference comparison. A null service leaves a null reason, which also turns
                // the flag off.
                if (launchIntentService?.noIntentReason !== LaunchNoIntentReason.ANDROID34_NULL_MESSAGE) {
                    monitor.enableLaunchTypeFor34 = false
                }
            }
        }
    }

    fun applyLcpMonitor(luBanMonitor: CcmsApmConfig.LcpMonitor) {
        val uploadLaunch2 = ApmTaskHelper.getTaskManager()
            .getBoolean(false, "delay_init_homepage_upload_launch2")
        EmergencyLogger.INSTANCE.log("morgan", "uploadLaunch2: $uploadLaunch2")
        // Only sets true. A false flag keeps the CCMS value rather than clearing it.
        if (uploadLaunch2) {
            luBanMonitor.uploadLaunch2 = uploadLaunch2
        }
    }

    /**
     * Overrides the native monitor from the "native_memory_monitor_ab" store entry. An empty or
     * missing entry keeps the CCMS values. Bad JSON is reported as non-fatal.
     */
    fun applyNativeMonitor(monitor: CcmsApmConfig.NativeMonitor) {
        try {
            val store = ApmConfigStore.getStore(
                AppContextHolder.get().applicationContext
            )
            val config = store.getString("native_memory_monitor_ab", "")
            if (config != null) {
                if (config.isNotEmpty()) {
                    val jsonObj = JSONObject(config)
                    // optInt and optLong return 0 for missing keys, so a present entry resets any
                    // key it omits to 0.
                    monitor.sampleRate = jsonObj.optInt("sample_rate")
                    monitor.initNativeMonitorDelay = jsonObj.optLong("init_native_monitor_delay")
                    // A missing "so_list" still replaces the configured list, with an empty one.
                    val soList = ArrayList<String>()
                    val soArray = jsonObj.optJSONArray("so_list")
                    if (soArray != null) {
                        for (i in 0 until soArray.length()) {
                            soList.add(soArray.optString(i))
                        }
                    }
                    monitor.soList = soList
                    monitor.enableMonitor32 = jsonObj.optInt("enable_monitor_32")

                    // A missing "metric" object leaves every metric field at its CCMS value. A
                    // present one zeroes the keys it omits.
                    val metric = jsonObj.optJSONObject("metric")
                    if (metric != null) {
                        monitor.metric.memoryMetricSampleRate =
                            metric.optInt("memory_metric_sample_rate")
                        monitor.metric.monitorMetricAllocSizeLimit =
                            metric.optInt("monitor_metric_alloc_size_limit")
                        monitor.metric.monitorMetricMinDuration =
                            metric.optInt("monitor_metric_min_duration")
                        monitor.metric.monitorMetricMaxDuration =
                            metric.optInt("monitor_metric_max_duration")
                        monitor.metric.memoryDumpIssueSampleRate =
                            metric.optInt("memory_dump_issue_rate")
                        monitor.metric.monitorMetricEnableTid =
                            metric.optInt("monitor_metric_enable_tid")
                        monitor.metric.monitorMetricAllocSizeStackLimit64 =
                            metric.optInt("monitor_metric_alloc_size_stack_limit_64")
                        monitor.metric.monitorMetricAllocSizeStackLimit32 =
                            metric.optInt("monitor_metric_alloc_size_stack_limit_32")
                    }

                    // Same rule as metric: "ceiling" fields change only when the object is
                    // present.
                    val ceiling = jsonObj.optJSONObject("ceiling")
                    if (ceiling != null) {
                        monitor.ceiling.maxIssueThreshold = ceiling.optInt("max_issue_threshold")
                        monitor.ceiling.nativePssThreshold = ceiling.optInt("native_pss_threshold")
                        monitor.ceiling.vssThreshold32 = ceiling.optInt("vss_threshold_32")
                        monitor.ceiling.thresholdInternal = ceiling.optLong("threshold_internal")
                    }

                    // A missing "maps" object leaves both flags and the skip list untouched. When
                    // present, omitted flags become false.
                    val maps = jsonObj.optJSONObject("maps")
                    if (maps != null) {
                        monitor.maps.enableReportStartMaps =
                            maps.optBoolean("enable_report_start_maps")
                        monitor.maps.enableRenameMMapMemory =
                            maps.optBoolean("enable_rename_mmap_memory")

                        val skipSystemLibNameList = ArrayList<String>()
                        val skipSystemLibArray = maps.optJSONArray("skip_system_lib_name_list")
                        if (skipSystemLibArray != null) {
                            for (i in 0 until skipSystemLibArray.length()) {
                                skipSystemLibNameList.add(skipSystemLibArray.optString(i))
                            }
                        }
                        monitor.maps.skipSystemLibNameList = skipSystemLibNameList
                    }
                }
            }
        } catch (e: Exception) {
            LuBanSDK.nonFatal().reportException(e)
        }
    }

    /**
     * Replaces the configured no-detect scrolling list with three fixed pages. Homepage is added
     * when either homepage scrolling experiment is on.
     */
    fun applyUiMonitor(monitor: CcmsApmConfig.UiMonitor) {
        val pageList = ArrayList<String>()
        pageList.add("dre/searchModule/PRE_SEARCH")
        pageList.add("dre/searchModule/SEARCH_RESULT")
        pageList.add("dre/mePage/ME_PAGE")
        val exp = HomepagePreloadServiceProvider.get()?.getExpConfig()
        if (exp?.homepageScrollingRVAfterLaunch == true
            || exp?.homepageScrollingRV == true
        ) {
            pageList.add("Homepage")
        }
        monitor.noDetectScrollingPageList = pageList
    }
}
