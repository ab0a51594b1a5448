package com.dalveren.app.biz.home.ui.home.native_home.monitor

import android.os.SystemClock
import android.os.Trace
import com.dalveren.app.biz.home.dependency.HomeDependencyLocator
import com.dalveren.app.biz.home.peformance.HomePerformanceSwitch
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.biz.launch.api.LaunchApiLocator
import com.dalveren.app.biz.launch.api.recover.LaunchRecoverService
import com.dalveren.app.biz.launch.api.task.IShopeeTaskService
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent
import com.dalveren.luban.LuBanSDK
import com.dalveren.shopeetracker.model.EventDataSource
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * 首页启动监控
 * 
 * 功能：
 * 1. 收集首页启动各阶段的时间戳信息
 * 2. 构建详细的启动链路报告
 */
object HomepageLaunchMonitor {

    /**
     * Every timestamp here uses SystemClock.uptimeMillis() or stays 0, and 0 means "not yet
     * recorded"; most markers only write while still 0, so the first occurrence wins.
     */
    var syncCookieEndTs = 0L
    var netRespTs = 0L
    var bizDataEndTs = 0L
    var partialFsTs: Long = 0L
    var tplAwaitStartTs = 0L
    var tplAwaitEndTs = 0L
    var bindStartTs = 0L
    var bindEndTs = 0L
    var ddBindStartTs = 0L
    var ddBindEndTs = 0L
    var saveCacheStartTs = 0L
    var saveCacheEndTs = 0L
    var notifyStartTs = 0L
    var parseEndTs: Long = 0L
    var mainRefStartTs = 0L
    var setDataEndTs: Long = 0L
    var bind2StartTs = 0L
    var bind2EndTs = 0L
    var setData2EndTs: Long = 0L

    var imprVisibleTs: Long = 0L
    var imprInvisibleTs: Long = 0L
    var imprCacheCleanTs: Long = 0L
    var searchVisibleTs: Long = 0L
    var searchInvisibleTs: Long = 0L
    var searchBindTs: Long = 0L

    var recoverFlag: Boolean? = null
    var recoverDone: Boolean? = null
    var isDeeplink: Boolean = false
    var isVideoTab: Boolean = false
    var homeTabShowTs: Long = 0L
    var homeTabHideTs: Long = 0L

    var recoverPage: String = ""
    var recoverPageName: String = ""

    val homeTabRefreshList = CopyOnWriteArrayList<Long>()

    //==========================================DSL
    var startupTs: Long = 0L
    var dslPreloadTs: Long = 0L
    var leegoInitTs: Long = 0L
    var cacheStartTs: Long = 0L
    var cacheReadyTs: Long = 0L
    var homeCacheTs: Long = 0L
    var homeSkelTs: Long = 0L
    var homeBeDataTs: Long = 0L
    var beDataCount: Int = 0
    var pipelineStartTs: Long = 0L
    var ffCutoffTs: Long = 0L
    var fsCutoffTs: Long = 0L
    var firstRendTs: Long = 0L
    var cacheRendTs: Long = 0L
    var beRendTs: Long = 0L

    /**
     * FF counts stop once ffCutoffTs is set; FS counts stop when uptime reaches fsCutoffTs. Keys
     * have the form "action(pageType,pageSection,targetType)".
     */
    val actionsFfCounts = ConcurrentHashMap<String, AtomicInteger>()
    val actionsFsCounts = ConcurrentHashMap<String, AtomicInteger>()
    val bindImpsFfCounts = ConcurrentHashMap<String, AtomicInteger>()
    val bindImpsFsCounts = ConcurrentHashMap<String, AtomicInteger>()
    
    var loadNewDataTs: Long = 0L
    var syncCookieStartTs = 0L
    
    var firstTabId: String = ""

    fun buildStageInfo(): String {
        val json: Map<String, Any> = mapOf(
            "is_deeplink" to isDeeplink,
            "is_video_tab" to isVideoTab,
            "is_recover" to (recoverFlag != false || recoverDone != true),
            "recover_page" to recoverPage,
            "recover_page_name" to recoverPageName,
            "device_level" to run {
                // Lookup order is the held stage, then the ApmConfigStore cache, then LuBanSDK.
                // Only a value other than "unknown" is written back, so a failed probe is retried
                // on the next report.
                if (HomepageStageHolder.stage != "unknown") {
                    HomepageStageHolder.stage
                } else {
                    // 尝试从 ApmConfigStore 获取缓存（与 HomepageDeviceUtils 逻辑一致）
                    var cachedLevel = runCatching {
                        // A read failure is logged and treated as "unknown", so the report is
                        // still built.
                        ApmConfigStore.get(AppContextHolder.get().context).getString("snapshot_device_level_toggle", "unknown")
                    }.onFailure { HomepageLogUtil.nonFatal("[Shopee_Homepage]", "[HomepageDeviceUtils] Failed to get device level from cache", it) }
                        .getOrElse { "unknown" }
                    
                    if (cachedLevel != "unknown") {
                        HomepageStageHolder.stage = cachedLevel
                        cachedLevel
                    } else {
                        // 兜底：如果拿不到，尝试动态获取，并存入 ApmConfigStore
                        val level = runCatching {
                            val type = LuBanSDK.deviceLabel().deviceType
                            // Device types 1, 2 and 3 map to low, middle and high. Any other type
                            // stays "unknown" and is neither cached nor held.
                            val tmpLevel = when (type) {
                                1 -> "low"
                                2 -> "middle"
                                3 -> "high"
                                else -> "unknown"
                            }
                            
                            if (tmpLevel != "unknown") {
                                // The cache write is wrapped on its own, so a failed save still
                                // returns the detected level.
                                runCatching {
                                    ApmConfigStore.get(AppContextHolder.get().context).putString("snapshot_device_level_toggle", tmpLevel)
                                }.onFailure { HomepageLogUtil.nonFatal("[Shopee_Homepage]", "[HomepageDeviceUtils] Failed to save device level to cache", it) }
                            }
                            tmpLevel
                        }.getOrDefault("unknown")
                        
                        if (level != "unknown") {
                            HomepageStageHolder.stage = level
                        }
                        // If detection also fails, this returns whatever the holder has, which is
                        // "unknown" on this path.
                        HomepageStageHolder.stage
                    }
                }
            },
            "startup_ts" to startupTs,
            "home_cache_ts" to homeCacheTs,
            "home_skel_ts" to homeSkelTs,
            "home_be_data_ts" to homeBeDataTs,
            "first_rend_ts" to firstRendTs,
            "cache_rend_ts" to cacheRendTs,
            "be_rend_ts" to beRendTs,
            "search_vis_ts" to searchVisibleTs,
            "search_invis_ts" to searchInvisibleTs,
            "search_bind_ts" to searchBindTs,
            "impr_vis_ts" to imprVisibleTs,
            "impr_invis_ts" to imprInvisibleTs,
            "impr_cache_clean_ts" to imprCacheCleanTs,
            "first_tab_id" to firstTabId,
            "home_tab_show_ts" to homeTabShowTs,
            "home_tab_hide_ts" to homeTabHideTs,
            "be_data_count" to beDataCount,
            "home_tab_refresh_list" to homeTabRefreshList,

            "actions_ff" to actionsFfCounts.mapValues { it.value.get() },
            "actions_fs" to actionsFsCounts.mapValues { it.value.get() },
            "bind_imps_ff" to bindImpsFfCounts.mapValues { it.value.get() },
            "bind_imps_fs" to bindImpsFsCounts.mapValues { it.value.get() },
            "dsl" to mapOf(
                "dsl_preload_ts" to dslPreloadTs,
                "leego_init_e_ts" to leegoInitTs,
                "cache_start_ts" to cacheStartTs,
                "cache_ready_ts" to cacheReadyTs
            ),
            "be_pipeline" to mapOf(
                "load_new_data" to loadNewDataTs,
                "sync_cookie_s" to syncCookieStartTs,
                "sync_cookie_e" to syncCookieEndTs,
                "net_resp_ts" to netRespTs,
                "biz_data_e_ts" to bizDataEndTs,
                "partial_fs_ts" to partialFsTs,
                "tpl_await_s" to tplAwaitStartTs,
                "tpl_await_e" to tplAwaitEndTs,

                "bind_s_ts" to bindStartTs,
                "bind_e_ts" to bindEndTs,

                "dd_bind_s" to ddBindStartTs,
                "dd_bind_e" to ddBindEndTs,

                "save_cache_s" to saveCacheStartTs,
                "save_cache_e" to saveCacheEndTs,

                "notify_s_ts" to notifyStartTs,
                "parse_e_ts" to parseEndTs,

                "main_ref_s" to mainRefStartTs,
                "set_data_e" to setDataEndTs,

                "bind2_s_ts" to bind2StartTs,
                "bind2_e_ts" to bind2EndTs,

                "set_data2_e" to setData2EndTs
            )
        )
        // The map is serialized at call time, so fields written later do not appear in this
        // string.
        val jsonStr = GsonProvider.get().toJson(json)
        logInfo("stageInfo report=$jsonStr")
        return jsonStr
    }

    fun recordUserAction(action: String?, pageType: String?, pageSection: String?, targetType: String?) {
        val key = "$action($pageType,$pageSection,$targetType)"
        val traceSection = "track_$key"
        // The trace section is closed in finally, so a failing log call cannot leave the section
        // open.
        Trace.beginSection(traceSection)
        try {
            logDev("onUserAction: $key")
        } finally {
            Trace.endSection()
        }
        
        // FF
        if (ffCutoffTs == 0L) {
            actionsFfCounts.getOrPut(key) { AtomicInteger(0) }.incrementAndGet()
        }
        // FS
        if (fsCutoffTs == 0L || SystemClock.uptimeMillis() < fsCutoffTs) {
            // getOrPut on ConcurrentHashMap can run the lambda twice when callers race, but the
            // map keeps only one counter.
            actionsFsCounts.getOrPut(key) { AtomicInteger(0) }.incrementAndGet()
        }
    }

    fun logInfo(msg: String) {
        HomepageLogUtil.log("[Shopee_Homepage]","[HomepageLaunchMonitor] $msg", true)
    }

    fun logDev(msg: String) {
        HomepageLogUtil.dev("[HomepageLaunchMonitor] $msg")
    }

    // ========== 埋点收集方法 ==========
    
    /**
     * 标记 setData 结束
     * @param secondPass false=第1发，true=第2发
     */
    fun markSetDataEnd(secondPass: Boolean) {
        val now = SystemClock.uptimeMillis()
        // Each pass is written once. Durations are measured from pipelineStartTs and
        // mainRefStartTs, so they are only meaningful if those were set earlier; if they are still
        // 0, the value is raw uptime.
        if (!secondPass && setDataEndTs == 0L) {
            setDataEndTs = now
            logDev("[BEDataPipeline] setData end (1st), total_pipeline=${now - pipelineStartTs}" +
                    "ms, setData_cost=${now - mainRefStartTs}ms")
        } else if (secondPass && setData2EndTs == 0L) {
            setData2EndTs = now
            logDev("[BEDataPipeline] setData end (2nd), total=${now - pipelineStartTs}ms")
        }
    }

    /**
     * 标记 DD bind 完成
     */
    fun markDdBindDone() {
        // This keeps the first completion; later calls neither overwrite the value nor log again.
        if (ddBindEndTs == 0L) {
            ddBindEndTs = SystemClock.uptimeMillis()
            logInfo("[BEDataPipeline] DD bind done, cost=${ddBindEndTs - ddBindStartTs}ms")
        }
    }

    /**
     * 标记 HomeView 数据来源（BE 数据或缓存数据）
     */
    fun onHomeDataSource(isBeRender: Boolean) {
        if (isBeRender) {
            logDev("HomeView: using BE data")
            if (homeBeDataTs == 0L) {
                homeBeDataTs = SystemClock.uptimeMillis()
            }
            // Unlike homeBeDataTs, this count increases on every BE render, not only the first.
            beDataCount += 1
        } else {
            markCacheLoaded()
        }
    }

    /**
     * 标记 HomeView 使用缓存数据渲染
     */
    fun markCacheLoaded() {
        logInfo("HomeView: loadUIByCache using cache data")
        if (homeCacheTs == 0L) {
            homeCacheTs = SystemClock.uptimeMillis()
        }
    }

    /**
     * 初始化恢复状态
     */
    fun initRecoverState() {
        val taskService: IShopeeTaskService? = HomeDependencyLocator.taskService()
        isDeeplink = taskService?.isDeepLinkLaunch() == true
        // A deeplink launch always clears isVideoTab, even if the task service reports a video
        // tab.
        isVideoTab = taskService?.isVideoTabLaunch() == true && !isDeeplink

        val recoverService = LaunchApiLocator.get(LaunchRecoverService::class.java)
        // A null service or snapshot leaves an empty string rather than null, which keeps the
        // report fields non-null.
        recoverPage = recoverService?.snapshot()?.toString() ?: ""

        recoverPageName = LaunchApiLocator.get(LaunchRecoverService::class.java)?.pageName() ?: ""
    }

    /**
     * 记录 Impression 可见性
     */
    fun onImpressionVisibilityChanged(visible: Boolean) {
        if (visible) {
            if (imprVisibleTs == 0L) imprVisibleTs = SystemClock.uptimeMillis()
        } else {
            if (imprInvisibleTs == 0L) imprInvisibleTs = SystemClock.uptimeMillis()
        }
        logInfo("ImpressionManager onHomeTabVisibilityChanged: visible=$visible")
    }

    fun onSearchBarPostBind() {
        if (searchBindTs == 0L) searchBindTs = SystemClock.uptimeMillis()
        // If startupTs was never set, this delta equals the raw uptime.
        logInfo("SearchBarCell onSearchBarPostBind, from_startup=${searchBindTs - startupTs}ms")
    }

    fun onSearchVisibilityChanged(visible: Boolean) {
        if (visible) {
            if (searchVisibleTs == 0L) searchVisibleTs = SystemClock.uptimeMillis()
        } else {
            if (searchInvisibleTs == 0L) searchInvisibleTs = SystemClock.uptimeMillis()
        }
        logInfo("SearchBarCell onHomeTabVisibilityChanged: visible=$visible")
    }

    fun onTrackingEvent(event: Any?) {
        // When the switch is off, no user actions are recorded and the FF/FS maps stay empty.
        if (!HomePerformanceSwitch.isUserActionBubbleEnable()) {
            return
        }
        // Failures in field access or recording are logged and swallowed, so tracking cannot break
        // the event caller. Event types other than the two handled here are ignored.
        runCatching {
            if (event is TrackingEvent) {
                recordUserAction(event.info.operation, event.info.pageType, event.info.pageSection, event.info.targetType)
            } else if (event is EventDataSource) {
                recordUserAction(event.operation, event.page_type, event.page_section, event.target_type)
            }
        }.onFailure { 
            logInfo("Failed to log user action: ${it.message}")
        }
    }
}
