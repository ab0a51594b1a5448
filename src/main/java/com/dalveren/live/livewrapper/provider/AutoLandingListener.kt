package com.dalveren.live.livewrapper.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import android.view.View
import com.ixtefen.android.appkit.thread.BgThreadManager
import com.ixtefen.android.appkit.thread.UiThreadHandler
import com.ixtefen.android.appkit.thread.WrappedRunnable
import com.ixtefen.android.uikit.tab.cell.TabCellView
import com.google.gson.JsonObject
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.live.livewrapper.LiveWrapperManager
import com.dalveren.live.livewrapper.abtest.LiveAbTest
import com.dalveren.live.livewrapper.abtest.toggle.LiveToggle
import com.dalveren.live.livewrapper.autofullscreen.AutoFullScreen
import com.dalveren.live.livewrapper.defaultlivetab.DefaultLiveTab
import com.dalveren.live.livewrapper.defaultlivetab.LiveReboundCallbacks
import com.dalveren.live.livewrapper.location.LiveLocationCallback
import com.dalveren.live.livewrapper.mixtab.data.LiveMixTabDataSource
import com.dalveren.live.livewrapper.modules.LiveModules
import com.dalveren.live.livewrapper.network.preload.PreloadManager
import com.dalveren.live.livewrapper.network.preload.PreloadServiceListener
import com.dalveren.live.livewrapper.rn.lppreload.LpPreloader
import com.dalveren.live.livewrapper.thread.LiveThreads
import com.dalveren.live.livewrapper.tracker.LiveTracker
import com.dalveren.live.livewrapper.utils.AutoEnterChecker
import com.dalveren.live.livewrapper.utils.ClassPreloadTask
import com.dalveren.live.livewrapper.utils.DeviceUtils
import com.dalveren.live.livewrapper.utils.DfPluginLoader
import com.dalveren.live.livewrapper.utils.LiveServiceLoader
import com.dalveren.live.livewrapper.utils.LiveTabVisibility
import com.dalveren.live.livewrapper.utils.SectionTrace
import com.dalveren.sdk.modules.SdkModule
import com.dalveren.sz.bizcommon.location.LocationUtil
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.dalveren.sz.bizcommon.mixtab.MixTabSettings
import com.dalveren.sz.bizcommon.mixtab.MixTabState
import com.dalveren.sz.bizcommon.mixtab.MixTabUtils
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabLiveData
import com.dalveren.sz.bizcommon.tracker.DefaultTabTracker
import com.dalveren.sz.serviceinterface.HostService
import com.dalveren.sz.serviceinterface.ILiveServiceListener
import com.dalveren.sz.serviceinterface.LaunchNoIntentReason
import com.dalveren.sz.serviceinterface.ServiceSwitches
import com.dalveren.sz.szhttp.timeout.TimeoutSettings
import com.dalveren.videoperf.trace.TraceTasks
import com.dalveren.videoperf.trace.VTrace
import com.dalveren.videoperf.traceannotation.TraceAttributes
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class AutoLandingListener : ILiveServiceListener {

    @JvmField
    var liveTabPrepared: Boolean = false
    companion object {
        @JvmField
        var activityContextRef: WeakReference<Context>? = null
        @JvmField
        var autoLandingTriggered = false
        @JvmField
        val preInitStarted = AtomicBoolean(false)

        /**
         * Stack traces are printed only in non-public builds; in public builds errors are dropped
         * silently.
         */
        @JvmStatic
        fun logError(e: Throwable) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
        }
    }

    override fun onPageChanged(activityName: String) {
        try {
            val liveService = LiveWrapperManager.getLiveService()
            liveService?.onPageChanged(activityName)
        } catch (e: Throwable) {
            logError(e)
        }
    }

    override fun handleActivity(activity: Activity): Boolean {
        try {
            val liveService = LiveWrapperManager.getLiveService()
            return liveService?.handleActivity(activity) ?: false
        } catch (e: Throwable) {
            return false
        }
    }

    override fun isLiveActive(): Boolean {
        try {
            val liveService = LiveWrapperManager.getLiveService()
            return liveService?.isLiveActive() ?: false
        } catch (e: Throwable) {
            return false
        }
    }

    override fun closeLiveFloatingWindow(priority: Int, activityName: String?, callback: ILiveServiceListener.FloatingWindowCallback) {
        if (DeviceUtils.isLiveDisabled()) return
        LiveWrapperManager.getLiveService()?.closeLiveFloatingWindow(priority, activityName, callback)
    }

    override fun isLiveReady(): Boolean {
        try {
            val liveService = LiveWrapperManager.getLiveService()
            return liveService?.isLiveReady() ?: false
        } catch (e: Throwable) {
            logError(e)
        }
        return false
    }

    override fun onTabClick(activityName: String) {
        try {
            val liveService = LiveWrapperManager.getLiveService()
            val isHandled = liveService?.onTabClick(activityName) ?: false
            // The click is tracked only for the two live tab names. The destination depends on
            // whether the service handled the click.
            if (TextUtils.equals(activityName, "live_streaming") || TextUtils.equals(activityName, "Live")) {
                LiveTracker.report(
                    LiveTracker.createEvent("action_click_shopee_live_tab"),
                    JsonObject().apply {
                        addProperty("destination_section", if (isHandled) "full_screen_mode" else "live_landing")
                    }
                )
            }
        } catch (e: Throwable) {
            logError(e)
        }
    }

    override fun onSDKRegistryReady(module: SdkModule?) {
        VTrace.begin(
            "ls.autoLanding.otel",
            "SZLiveServiceListenerImpl:onSDKRegistryReady",
            null
        )
        SectionTrace.begin("onSDKRegistryReady")
        if (module != null) {
            try {
                if (LiveModules.sdkRegistry == null) {
                    LiveModules.sdkRegistry = module
                }
                // Fallback for when the passed module could not be stored: the registry is taken
                // from HostService instead. Any failure is swallowed so the preload tasks below
                // still start.
                if (LiveModules.sdkRegistry == null) {
                    ServiceRouter.instance.get(HostService::class.java)?.let {
                        LiveModules.sdkRegistry = it.getSDKRegistry()
                    }
                }
                TimeoutSettings.sdkRegistry = LiveModules.sdkRegistry
            } catch (e: Throwable) {
                // Ignore
            }
        }

        val dfPluginPreloadTask = DfPluginPreloadTask()
        LiveThreads.executor("SZLiveServiceListenerImpl").submit(dfPluginPreloadTask)
        // A negative mode counts as unset and defaults to 1, which turns on the surface view
        // preload just below.
        if (LiveAbTest.surfacePreloadMode < 0) {
            LiveAbTest.surfacePreloadMode = 1
        }
        if (LiveAbTest.surfacePreloadMode == 1) {
            val surfaceViewPreloadTask = SurfaceViewPreloadTask()
            // The preload must not block the main thread. When the caller is already on a worker,
            // running it inline avoids an extra thread hop.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                LiveThreads.executor("SZLiveServiceListenerImpl").submit(surfaceViewPreloadTask) // on the main thread, preload in background
            } else {
                surfaceViewPreloadTask.run()  // already off the main thread, preload directly
            }
        }
        val defaultLiveTabConfig = DefaultLiveTab.config()
        var launchSavedIntent: Boolean
        try {
            launchSavedIntent = defaultLiveTabConfig.deferPreInit.get()
        } catch (e: Throwable) {
            launchSavedIntent = false
        }
        // The saved launch intent is replayed only when pre-init was deferred and
        // requestPreInitLiveData actually stored an intent.
        if (launchSavedIntent && SZLiveServiceHelper.mLaunchIntent != null) {
            LiveThreads.execute(
                LaunchIntentTask(this@AutoLandingListener),
                "SZLiveServiceListenerImpl.onSDKRegistryReady"
            )
        }
        SectionTrace.end()
        VTrace.end("ls.autoLanding.otel", null)
    }
    
    override fun isIntentWithLastNavAndPushEnabled(): Boolean {
        val defaultLiveTabConfig = DefaultLiveTab.config()
        var enableIntentWithLastNavAndPush: Boolean
        try {
            enableIntentWithLastNavAndPush = defaultLiveTabConfig.enableIntentWithLastNavAndPush.get()
        } catch (e: Throwable) {
            enableIntentWithLastNavAndPush = false
        }
        return enableIntentWithLastNavAndPush
    }
    
    override fun checkDeviceThreshold(context: Context): Pair<Boolean, String> {
        LiveAbTest.ensureLoaded()
        return Pair(true, "success, meet DeviceThreshold")
    }
    
    override fun createLiveStreamingNativeTabView(context: Activity): TabCellView? {
        SectionTrace.begin("createLiveStreamingNativeTabView")
        LiveAbTest.ensureLoaded()
        if (LiveAbTest.isLiveTabEnabled()) {
            if (LiveWrapperManager.getLiveService() == null) {
                LiveServiceLoader.loadService()
            }
            LiveServiceLoader.initService()
            val liveService = LiveWrapperManager.getLiveService()
            if (liveService != null) {
                SectionTrace.end()
                // Once prepareLiveTab has succeeded, the prepared native view is created.
                // Otherwise a plain tab view is built.
                if (liveTabPrepared) {
                    return liveService.createLiveStreamingNativeTabView(context, true, true)
                }
                return liveService.createLiveTabView(context, true)
            }
        }
        SectionTrace.end()
        return null
    }
    
    override fun isShowingPopup(): Boolean {
        if (DeviceUtils.isLiveDisabled()) return false
        // With no live service loaded this reports true, so callers treat the state as a popup
        // showing.
        var result = true
        LiveWrapperManager.getLiveService()?.let { 
            result = it.isShowingPopup()
        }
        return result
    }
    
    override fun canAutoEnterLiveTab(context: Context): Pair<Boolean, String> {
        VTrace.begin("ls.autoLanding.otel", "SZLiveServiceListenerImpl:canAutoEnterLiveTabInternal", null)
        var autoFullScreenResult = Pair(false, "init")
        // The labelled run block turns each early exit into a result Pair. All the tracking after
        // the block sees that single value, whichever branch produced it.
        val result: Pair<Boolean, String> = run check@{
            try {
                // Cleared on every check, so a context kept by an earlier call never outlives that
                // call. It is set again below only on the retry path.
                activityContextRef = null
                if (LiveWrapperManager.getApplication() == null) {
                    return@check Pair(false, "application is null")
                }

                // On a restart from saved instance state, auto-landing is always refused. The
                // pending auto-enter is dropped so a later check cannot act on it.
                if (SZLiveServiceHelper.isAppRestartWithSavedInstanceState()) {
                    AutoFullScreen.autoEnterPending = false
                    val clearOnColdRecovery = try {
                        LiveWrapperManager.getConfigs().autoLandingSwitches().clearOnColdRecovery.get()
                    } catch (e: Throwable) {
                        false
                    }
                    if (clearOnColdRecovery) {
                        AutoFullScreen.controller.setColdRecoveryPreload(false)
                        PreloadManager.reset()
                    }
                    return@check Pair(false, "cold recovery mode")
                }

                val homeCreateFirst = SZLiveServiceHelper.homeCreateFirst
                // homeCreateFirst is a nullable Boolean. null means unknown and does not block;
                // only an explicit false is checked against the switch.
                if (homeCreateFirst != null && !homeCreateFirst) {
                    val checkHomeFirstCreate = try {
                        LiveWrapperManager.getConfigs().autoLandingSwitches().checkHomeFirstCreate.get()
                    } catch (e: Throwable) {
                        false
                    }
                    if (checkHomeFirstCreate) {
                        return@check Pair(false, "home is not first create activity")
                    }
                }

                // cancelled is read under AutoFullScreen.lock, the same lock its writers are
                // expected to hold, so a cancel is seen before the pending flag is used.
                synchronized(AutoFullScreen.lock) {
                    if (AutoFullScreen.cancelled) {
                        AutoFullScreen.autoEnterPending = false
                    }
                }

                if (AutoFullScreen.autoEnterPending) {
                    // When the strategy needs a pre-init trigger, a pending auto-enter is honoured
                    // only after preInitLiveData has set autoLandingTriggered. Otherwise control
                    // falls through to the normal checkAutoEnter path.
                    if (!LiveAbTest.autoLandingStrategy.value.requirePreInitTrigger() || autoLandingTriggered) {
                        val liveConfig = LiveWrapperManager.getConfigs().liveConfig()
                        val recordTrace = try {
                            liveConfig.enterLiveStreamingInFeedWithNoPreInit.get()
                        } catch (e: Throwable) {
                            false
                        }
                        if (recordTrace) {
                            TraceTasks.postRecord(DefaultTabTracker)
                        }
                        // On this path the data request depends on the strategy, because
                        // preInitLiveData may already have issued one. The checkAutoEnter path
                        // below always requests.
                        if (LiveAbTest.autoLandingStrategy.value.requestOnEnter()) {
                            requestAutoLandingData(-103, true)
                        }
                        AutoFullScreen.markEnter()
                        AutoFullScreen.notifyEnter()

                        // 按配置清空预构建的数据
                        val resetPreBuildDelay = try {
                            LiveAbTest.instance.getAutoLandingParams()?.get("resetPreBuildDelay")?.asBoolean ?: false
                        } catch (e: Throwable) {
                            false
                        }
                        if (resetPreBuildDelay) {
                            LiveWrapperManager.getConfigs().liveConfig().resetPreBuild(false)  // 清空live pre build
                            LiveWrapperManager.getConfigs().liveConfig().markPreBuildReset("DelayResetPreBuild")
                        }

                        prepareLiveTab(context)  // 预创建直播tab
                        return@check Pair(true, "success")
                    }
                }

                // Kept in a variable outside the try block, so the fallback at the end of the
                // block returns the last check result even if a later step throws.
                autoFullScreenResult = AutoFullScreen.checkAutoEnter()
                if (autoFullScreenResult.first) {
                    val liveConfig = LiveWrapperManager.getConfigs().liveConfig()
                    val recordTrace = try {
                        liveConfig.enterLiveStreamingInFeedWithNoPreInit.get()
                    } catch (e: Throwable) {
                        false
                    }
                    if (recordTrace) {
                        TraceTasks.postRecord(DefaultTabTracker)
                    }
                    prepareLiveTab(context)  // 预创建直播tab
                    requestAutoLandingData(-103, true)
                    AutoFullScreen.markEnter()
                    AutoFullScreen.notifyEnter()

                    // 按配置清空预构建的数据
                    val resetPreBuildDelay = try {
                        LiveAbTest.instance.getAutoLandingParams()?.get("resetPreBuildDelay")?.asBoolean ?: false
                    } catch (e: Throwable) {
                        false
                    }
                    if (resetPreBuildDelay) {
                        LiveWrapperManager.getConfigs().liveConfig().resetPreBuild(false)  // 清空live pre build
                        LiveWrapperManager.getConfigs().liveConfig().markPreBuildReset("DelayResetPreBuild")
                    }

                    return@check autoFullScreenResult
                }

                // Reached only when auto-landing is refused. The preload state can then be reset
                // so it does not linger for a landing that will not happen.
                val clearOnAutoLandingRejected = try {
                    LiveWrapperManager.getConfigs().autoLandingSwitches().clearOnAutoLandingRejected.get()
                } catch (e: Throwable) {
                    false
                }
                if (clearOnAutoLandingRejected) {
                    AutoFullScreen.controller.setRejectedPreload(false)
                    PreloadManager.reset()
                }

                if (context is Activity) {
                    val retryOnFirstActivity = try {
                        LiveWrapperManager.getConfigs().autoLandingSwitches().retryOnFirstActivity.get()
                    } catch (e: Throwable) {
                        false
                    }
                    // Retry is allowed once. The activity is held weakly for that retry, and the
                    // switch is then turned off so later checks do not store it again.
                    if (retryOnFirstActivity) {
                        activityContextRef = WeakReference(context)
                        try {
                            LiveWrapperManager.getConfigs().autoLandingSwitches().retryOnFirstActivity.set(false)
                        } catch (e: Throwable) {
                        }
                    }
                }
            } catch (e: Throwable) {
                logError(e)
            }
            // not entered: fall back to the last auto full screen check result
            AutoFullScreen.controller.setWaitingFirstActivity(false)
            autoFullScreenResult
        }
        VTrace.end("ls.autoLanding.otel", null)

        val autoLandingResult = result.first
        DefaultTabTracker.autoLandingResult = autoLandingResult
        // The backend trace is cancelled only on a definite refusal, so a failed landing does not
        // leave an open trace.
        if (autoLandingResult == false) {
            try {
                DefaultTabTracker.traceBackend?.cancel()
            } catch (e: Throwable) {
            }
        }
        MixTabState.autoLandingResult = result.first
        // A single bit test on the toggle flags decides whether a follow-up check is scheduled
        // 3000 ms later on the background scheduler.
        if ((LiveToggle.instance.getFlags() and 0x1000000000L) != 0L) {
            val threadManager = BgThreadManager.instance
            val task = WrappedRunnable(AutoLandingCheckTask())
            threadManager.scheduler.executor.schedule(task, 3000, TimeUnit.MILLISECONDS)
        }
        if (result.first) {
            val defaultLiveTabConfig = DefaultLiveTab.config()
            val recordTrace = try {
                defaultLiveTabConfig.enterLiveStreamingInFeedWithNoPreInit.get()
            } catch (e: Throwable) {
                false
            }
            if (recordTrace) {
                TraceTasks.postRecord(DefaultTabTracker)
            }
        }
        return result
    }
    
    /**
     * Only these two plugin ids count as live plugins; every other id, including an empty one,
     * returns false.
     */
    override fun isLivePlugin(pluginId: String): Boolean {
        if (TextUtils.equals(pluginId, "dfpluginshopee16")) {
            return true
        }
        if (TextUtils.equals(pluginId, "dfpluginlivetech")) {
            return true
        }
        return false
    }
    
    override fun requestPreInitLiveData(context: Context, mLaunchIntent: Intent?, mLaunchNoIntentReason: LaunchNoIntentReason) {
        VTrace.begin(
            "ls.autoLanding.otel",
            "SZLiveServiceListenerImpl:preInitLiveData",
            TraceAttributes(
                "launchNoIntentReason", mLaunchNoIntentReason
            )
        )
        // Only the first caller gets past this compare-and-set; every later call closes its trace
        // span and returns, so pre-init runs at most once per process even when several entry
        // points race to call it.
        if (!preInitStarted.compareAndSet(false, true)) {
            VTrace.end("ls.autoLanding.otel", null)
            return
        }
        val defaultLiveTabConfig = DefaultLiveTab.config()
        var enable: Boolean
        try {
            enable = defaultLiveTabConfig.deferPreInit.get()
        } catch (e: Throwable) {
            enable = false
        }
        var enableFeedActivityPreload = false
        if (!enable) {
            val feedConfig = DefaultLiveTab.config()
            try {
                enableFeedActivityPreload = feedConfig.enableFeedActivityPreload.get()
            } catch (e: Throwable) {
            }
        }
 
        // Inline pre-init is used only when no deferral, no feed preload and no off-main-thread
        // switch is set. Every other combination stores the launch intent for later use and
        // registers the activity listener.
        if (!enable && !enableFeedActivityPreload && !ServiceSwitches.preInitOffMainThread) {
            preInitLiveData(context, mLaunchIntent, mLaunchNoIntentReason)
        } else {
            val application = LiveWrapperManager.getApplication()
            application?.registerActivityLifecycleCallbacks(ActivityCreateListener(this))
            SZLiveServiceHelper.mLaunchIntent = mLaunchIntent
            SZLiveServiceHelper.mLaunchNoIntentReason = mLaunchNoIntentReason
            if (ServiceSwitches.preInitOffMainThread) {
                // On the main thread the work moves to a worker. On any other thread it runs
                // directly, since it is already off the main thread.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    LiveThreads.execute(Runnable {
                        this@AutoLandingListener.preInitLiveData(
                            context,
                            mLaunchIntent,
                            mLaunchNoIntentReason
                        )
                    }, "SZLiveServiceListenerImpl.preInitLiveData")
                } else {
                    preInitLiveData(context, mLaunchIntent, mLaunchNoIntentReason)
                }
            } else {
                LiveThreads.execute(Runnable {
                    this@AutoLandingListener.preInitLiveData(
                        context,
                        mLaunchIntent,
                        mLaunchNoIntentReason
                    )
                }, "SZLiveServiceListenerImpl.preInitLiveData")
            }
        }
        
        val location = LiveLocationCallback()
        // An existing location callback is never replaced; this one is installed only if none is
        // set yet.
        if (LocationUtil.locationCallback == null) {
            BizLogger.info("LocationUtil", "setLocationCallback")
            LocationUtil.locationCallback = location
        }
        VTrace.end("ls.autoLanding.otel", null)
    }
    
    override fun prepareEnterFullScreen(context: Activity, lastPage: Int, activityName: String, isTargetSwitched: Boolean) {
        try {
            val liveService = LiveWrapperManager.getLiveService()
            if (liveService != null) {
                liveService.initEnterFullScreeData(context)
            } else {
                val service = ServiceRouter.instance.get(HostService::class.java)
                service?.let {
                    LiveWrapperManager.enterFullScreenData = it.getEnterFullScreenData(context)
                }
            }
        } catch (t: Throwable) {
            // Ignore
        }
        // The landing page preload runs only when the live tab is off, and in its own try block so
        // a failure in the full-screen data step above does not skip it.
        try {
            LiveAbTest.ensureLoaded()
            if (!LiveAbTest.isLiveTabEnabled()) {
                LpPreloader.getInstance().preload(context, lastPage, activityName)
            }
        } catch (e: Throwable) {
            // Ignore
        }
    }

    override fun moveFloatingWindow(activityName: String?, priority: Int, x: Int, y: Int, width: Int, height: Int) {
        if (DeviceUtils.isLiveDisabled()) return
        LiveWrapperManager.getLiveService()?.moveFloatingWindow(activityName, priority, x, y, width, height)
    }

    /**
     * Returned states: 1 when live is disabled, the tab is off, or a call throws; 2 when the tab
     * is on but the service could not be loaded; 3 when the service is available.
     */
    override fun getLiveTabState(context: Activity): Int {
        var state = 1
        try {
            if (DeviceUtils.isLiveDisabled()) return 1
            LiveAbTest.ensureLoaded()
            if (LiveAbTest.isLiveTabEnabled()) {
                if (LiveWrapperManager.getLiveService() == null) LiveServiceLoader.loadService()
                LiveServiceLoader.initService()
                state = if (LiveWrapperManager.getLiveService() != null) 3 else 2
            }
        } catch (e: Throwable) {
        }
        return state
    }

    override fun notifyRefreshLiveTab(rootView: View) {
        try {
            val liveService = LiveWrapperManager.getLiveService()
            liveService?.notifyRefreshLiveTab(rootView)
        } catch (e: Throwable) {
            logError(e)
        }
    }

    /**
     * Always returns false, even when the live service handled the result, so the caller goes on
     * with its own handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        try {
            val liveService = LiveWrapperManager.getLiveService()
            liveService?.onActivityResult(requestCode, resultCode, data)
        } catch (e: Throwable) {
            logError(e)
        }
        return false
    }

    override fun onActivityResultInVideo(context: Context, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        try {
            val liveService = LiveWrapperManager.getLiveService()
            if (liveService != null) {
                liveService.onActivityResultInVideo(context, requestCode, resultCode, data)
                liveService.onActivityResultInMixTab(context, requestCode, resultCode, data)
            }
        } catch (e: Throwable) {
            logError(e)
        }
        return false
    }

    /**
     * Each flag is written only when its feature is on. An absent key therefore means off when
     * state is restored.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        val liveService = LiveWrapperManager.getLiveService()
        if (outState != null && liveService != null) {
            if (liveService.isFullScreenEnabled()) {
                outState.putBoolean("key_live_full_screen_enable", true)
            }
            if (liveService.isLiveRoomInVideoFeedEnabled()) {
                outState.putBoolean("key_live_room_view_in_video_feed_enable", true)
            }
            if (liveService.isMixTabLiveFeedItemEnabled()) {
                outState.putBoolean("key_MIX_TAB_LIVE_FEED_ITEM_enable", true)
            }
        }
    }

    /**
     * Runs either inline or on a LiveThreads worker, depending on the switches checked in
     * requestPreInitLiveData. Every early return must close the "ls.autoLanding.otel" span opened
     * here, or the begin/end pairs stop matching.
     */
    fun preInitLiveData(context: Context, mLaunchIntent: Intent?, mLaunchNoIntentReason: LaunchNoIntentReason) {
        VTrace.begin(
            "ls.autoLanding.otel",
            "SZLiveServiceListenerImpl:preInitLiveDataInternal",
            null
        )
        val defaultLiveTabConfig = LiveWrapperManager.getConfigs().liveConfig()
        var liveReboundGap = -1L
        try {
            liveReboundGap = defaultLiveTabConfig.liveReboundGap.get()
        } catch (e: Throwable) {
        }
        if (liveReboundGap >= 0L) {
            val application = LiveWrapperManager.getApplication()
            if (application != null) {
                application.registerActivityLifecycleCallbacks(
                    LiveReboundCallbacks(application)
                )
            }
        }
        if (MixTabUtils.isUnifyMixTab()) {
            val liveData = MixTabLiveData.instance
            val dataSource = LiveMixTabDataSource()
            synchronized(liveData) {
                if (MixTabLiveData.dataSource == null) {
                    MixTabLiveData.dataSource = dataSource
                }
            }
        }
        // The rebound callbacks and the mix-tab data source above are set up before this check on
        // purpose, so they exist even on a cold recovery or a pending auto-enter; only the
        // auto-landing preload below is skipped.
        if (SZLiveServiceHelper.isAppRestartWithSavedInstanceState()) {
            VTrace.end("ls.autoLanding.otel", null)
            return
        }
        // A pending auto-enter means canAutoEnterLiveTab will handle the landing itself, so
        // running the preload here as well would request the data twice.
        if (AutoFullScreen.autoEnterPending) {
            VTrace.end("ls.autoLanding.otel", null)
            return
        }
        
        // This inner "ls.autoLanding" span closes at the single end call after the try/catch, so
        // an exception inside still ends it.
        VTrace.begin("ls.autoLanding", "preInitLiveDataInternal")
        try {
            // All class preloads, the plugin preload and the data request below run only when the
            // auto-enter check passes. Otherwise this method only does the setup above.
            if (AutoFullScreen.checkAutoEnter().first) {
                DefaultTabTracker.markStart("pre_init_live_data_task_time")
                if (MixTabUtils.isUnifyMixTab()) {
                    LiveThreads.executeLowPriority(
                        ClassPreloadTask("com.dalveren.live.livestreaming.audience.player.autolanding.UnifyAutoLandingBgPlayer"),
                        "LiveClassCache.preloadClass"
                    )
                } else {
                    LiveThreads.executeLowPriority(
                        ClassPreloadTask("com.dalveren.live.livestreaming.audience.player.autolanding.AutoLandingBgPlayer"),
                        "LiveClassCache.preloadClass"
                    )
                }
                if (MixTabUtils.isUnifyMixTab() && MixTabSettings.instance.isVideoTabPreloadEnabled()) {
                    LiveThreads.executeLowPriority(
                        ClassPreloadTask("com.dalveren.sz.luckyvideo.mixtab2.impl.view.player.video.DefaultVideoTabPlayer"),
                        "LiveClassCache.preloadClass"
                    )
                }
                if (LiveWrapperManager.getConfigs() != null && LiveWrapperManager.getConfigs().liveConfig() != null) {
                    LiveThreads.executeLowPriority(
                        ClassPreloadTask("com.dalveren.sz.luckyvideo.mixtab2.impl.view.player.video.AutoLandingPreFetcher"),
                        "LiveClassCache.preloadClass"
                    )
                }
                // 先在dynamic plugin pool中初始化直播插件
                DfPluginLoader.preload("dfpluginlivetech")
                val isEnableAutoEnterLiveTab = AutoEnterChecker.shouldAutoEnter(context, mLaunchIntent, mLaunchNoIntentReason)
                val versionConfig = LiveWrapperManager.getConfigs().liveConfig()
                var version: String? = null
                try {
                    version = versionConfig.testVersion.get()
                } catch (e: Throwable) {
                }
                Objects.toString(mLaunchNoIntentReason)
                if (isEnableAutoEnterLiveTab) {
                    // The value is fixed to true here, so the false branch below never runs on
                    // this path. It mirrors the result handling in canAutoEnterLiveTab.
                    val autoLandingResult: Boolean? = true
                    MixTabState.autoLandingResult = autoLandingResult
                    DefaultTabTracker.autoLandingResult = autoLandingResult
                    if (autoLandingResult == false) {
                        try {
                            DefaultTabTracker.traceBackend?.cancel()
                        } catch (e: Throwable) {
                        }
                    }
                    // This flag lets canAutoEnterLiveTab honour a pending auto-enter when the
                    // strategy requires a pre-init trigger.
                    autoLandingTriggered = true
                    requestAutoLandingData(-101, true)
                } else {
                    // 在配置的秒数内随机延迟预请求
                    var interval: Int
                    try {
                        val delayConfig = LiveModules.getConfigString("live_delay_request_default_live_tab")
                        // A blank or missing config gives 0, which disables the delayed request. A
                        // value that does not parse also ends up as 0 through the catch.
                        interval = if (!delayConfig.isNullOrBlank()) {
                            Integer.parseInt(delayConfig)
                        } else {
                            0
                        }
                    } catch (e: Throwable) {
                        interval = 0
                    }
                    if (interval > 0) {
                        // nextInt(interval) is in [0, interval), so with interval = 5 the delay is
                        // 0 to 4 seconds, scaled to milliseconds by the * 1000.
                        val delayT = Random().nextInt(interval)
                        UiThreadHandler.getInstance().postDelayed(delayT * 1000, DelayedPreRequestTask(this, false))
                    }
                }
                // 记录no launch intent的原因，供业务埋点上报
                DefaultTabTracker.putExtra(version, "preinit_ignored_no_launch_intent_reason")
                DefaultTabTracker.putExtra(mLaunchNoIntentReason, "preinit_launch_no_intent_reason")
                if (mLaunchIntent != null && mLaunchIntent.component != null) {
                    DefaultTabTracker.putExtra(mLaunchIntent.component.toString(), "preinit_intent_component_name")
                }
                val feedConfig = LiveWrapperManager.getConfigs().liveConfig()
                var enableFeedActivityPreload = false
                try {
                    enableFeedActivityPreload = feedConfig.enableFeedActivityPreload.get()
                } catch (e: Throwable) {
                }
                // The activity listener is registered here only if requestPreInitLiveData has not
                // already done so. That method registers it whenever deferPreInit or feed activity
                // preload is on.
                if (!enableFeedActivityPreload) {
                    val tabConfig = LiveWrapperManager.getConfigs().liveConfig()
                    var enableTabAFirstPreload = false
                    try {
                        enableTabAFirstPreload = tabConfig.deferPreInit.get()
                    } catch (e: Throwable) {
                    }
                    if (!enableTabAFirstPreload) {
                        val application = LiveWrapperManager.getApplication()
                        application?.registerActivityLifecycleCallbacks(ActivityCreateListener(this))
                    }
                }
            }
        } catch (t: Throwable) {
            logError(t)
            t.message
        }
      
        VTrace.end("ls.autoLanding")
        
        VTrace.end("ls.autoLanding.otel", null)
    }

    override fun pageOnDisappear(activityId: Int, activityName: String?) {
        if (DeviceUtils.isLiveDisabled()) return
        LiveWrapperManager.getLiveService()?.pageOnDisappear(activityId, activityName)
    }

    override fun pageOnWillAppear(activityId: Int, activityName: String?) {
        if (DeviceUtils.isLiveDisabled()) return
        LiveWrapperManager.getLiveService()?.pageOnWillAppear(activityId, activityName)
    }

    fun prepareLiveTab(context: Context) {
        LiveAbTest.ensureLoaded()
        if (LiveAbTest.isLiveTabEnabled()) {
            if (LiveWrapperManager.getLiveService() == null) {
                LiveServiceLoader.loadService()
            }
            LiveServiceLoader.initService()
            val liveService = LiveWrapperManager.getLiveService()
            if (liveService != null) {
                liveService.prepareLiveTab(context)
                // Set only after the service has prepared the tab, so
                // createLiveStreamingNativeTabView uses the prepared view only when preparation
                // really happened.
                liveTabPrepared = true
            }
        }
    }

    fun requestAutoLandingData(priority: Int, isFromFullSceneEntry: Boolean) {
        try {
            if (MixTabUtils.isUnifyMixTab()) {
                val liveData = MixTabLiveData.instance
                val dataSource = LiveMixTabDataSource()
                // Several callers may create a data source at the same time. Checking under the
                // instance lock keeps the first one and drops the rest.
                synchronized(liveData) {
                    if (MixTabLiveData.dataSource == null) {
                        MixTabLiveData.dataSource = dataSource
                    }
                }
                VTrace.begin(
                    "ls.autoLanding.otel",
                    "SZLiveServiceListenerImpl:requestUnifyAutoLandingData"
                )
                liveData.request(priority, null, null)
                VTrace.end("ls.autoLanding.otel")
            } else {
                PreloadManager.fromFullScreenEntry = isFromFullSceneEntry
                // Tried in order: claim pre-request state 2; if that fails, request directly on a
                // warm start; otherwise, if nothing has been requested yet, wait for warmup and
                // let the listener issue the request.
                if (SZLiveServiceHelper.setPreRequestState(2)) {
                    PreloadManager.request()
                } else if (SZLiveServiceHelper.isWarmStart) {
                    PreloadManager.request()
                } else if (!PreloadManager.requested) {
                    PreloadManager.waitingForWarmup = true
                    SectionTrace.begin("warmup done")
                    SZLiveServiceHelper.waitForPreRequestData(PreloadServiceListener())
                    SectionTrace.end()
                }
            }
        } catch (t: Throwable) {
            logError(t)
        }
    }

    override fun shouldBottomViewDarkColorMode(rootView: View): Boolean {
        try {
            val liveService = LiveWrapperManager.getLiveService()
            liveService?.let {
                return it.shouldBottomViewDarkColorMode(rootView)
            }
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * With no service, or on an exception, the bottom view defaults to transparent mode.
     */
    override fun shouldBottomViewTransparentMode(rootView: View): Boolean {
        try {
            val liveService = LiveWrapperManager.getLiveService()
            liveService?.let {
                return it.shouldBottomViewTransparentMode(rootView)
            }
        } catch (e: Throwable) {
        }
        return true
    }

    override fun showAnimationText(componentHost: View?, textAttrs: Map<String, Any>?, onClick: Runnable?, onPlayStateChanged: Runnable?, configRetry: Runnable?, onPlayError: Runnable?): View? {
        return LiveWrapperManager.getLiveService()?.showAnimationText(componentHost, textAttrs, onClick, onPlayStateChanged, configRetry, onPlayError)
    }

    override fun showHideLiveNativeTabView(view: View, isShow: Boolean, haloScheme: Long) {
        try {
            LiveWrapperManager.getLiveService()?.showHideLiveNativeTabView(view, isShow, haloScheme)
        } catch (th: Throwable) {
        }
    }

    override fun showHideLiveRoomInVideoTab(view: Context, isShow: Boolean, haloScheme: Long) {
        try {
            LiveWrapperManager.getLiveService()?.showHideLiveRoomInVideoTab(view, isShow, haloScheme)
            LiveTabVisibility.pageName = LiveWrapperManager.getTopPageName()
            LiveTabVisibility.isShowing = isShow
        } catch (th: Throwable) {
        }
    }

    override fun showHideTabBarInMixTab(view: Context, isShow: Boolean, haloScheme: Long) {
        try {
            LiveWrapperManager.getLiveService()?.showHideTabBarInMixTab(view, isShow, haloScheme)
            LiveTabVisibility.pageName = LiveWrapperManager.getTopPageName()
            LiveTabVisibility.isShowing = isShow
        } catch (th: Throwable) {
        }
    }

    override fun showLiveFloatingWindow(priority: Int, activityName: String?, createFloatingView: ILiveServiceListener.FloatingViewFactory?, callback: ILiveServiceListener.FloatingWindowCallback?) {
        if (DeviceUtils.isLiveDisabled()) return
        if (LiveWrapperManager.getLiveService() == null) {
            LiveServiceLoader.loadService()
        }
        LiveServiceLoader.initService()
        val liveService = LiveWrapperManager.getLiveService()
        liveService?.let {
            try {
                it.showLiveFloatingWindow(priority, activityName, createFloatingView, callback)
            } catch (t: Throwable) {
                logError(t)
            }
        }
    }

    override fun updateParams(priority: Int, activityName: String?, params: String?) {
        if (DeviceUtils.isLiveDisabled()) return
        LiveWrapperManager.getLiveService()?.updateParams(priority, activityName, params)
    }

    override fun updateTrackParams(priority: Int, activityName: String?, params: JsonObject?) {
        if (DeviceUtils.isLiveDisabled()) return
        LiveWrapperManager.getLiveService()?.updateTrackParams(priority, activityName, params)
    }

}
