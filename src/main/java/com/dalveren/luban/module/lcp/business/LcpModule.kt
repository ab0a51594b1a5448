package com.dalveren.luban.module.lcp.business

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.dalveren.app.biz.stability.asm.csa.RandomProvider
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.luban.api.launch2.ExtraSampledType
import com.dalveren.luban.api.launch2.Launch2ModuleApi
import com.dalveren.luban.api.lcp.IRouterInfo
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.api.lcp.LcpSequenceDebugItem
import com.dalveren.luban.api.lcp.LcpSequenceDebugOutput
import com.dalveren.luban.api.ui.DebugButtonItem
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.debugwindow.DebugWindowHolder
import com.dalveren.luban.common.lcp.LcpCollector
import com.dalveren.luban.common.lifecycle.LifecycleRegistry
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageTrackerHolder
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.lcp.data.LcpInfo
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.task.TaskConfig
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.threads.AppCoroutineScope
import com.dalveren.luban.threads.MainThreadPoster
import com.dalveren.luban.threads.ThreadDispatcher
import com.dalveren.luban.threads.ThreadDispatcherFactory
import com.dalveren.luban.threads.ThreadPriority
import com.dalveren.luban.toggle.LuBanToggles as LubanToggles
import com.dalveren.luban.toggle.ToggleManager2 as ToggleManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class LcpModule : LcpModuleApi, LubanModule {

    companion object {
        private const val TAG: String = "LCP_Module"
    }

    override fun getSequenceDebugInfo(pageType: Int): LcpSequenceDebugOutput? {
        if (!ToggleManager.isLcpEnabled()) return null
        // The task is looked up lazily because the module may be installed before the task is
        // registered; a null result is retried on the next call.
        if (lcpTask == null) {
            lcpTask = ModuleManager.get("LCP") as LcpTask?
        }
        val task = lcpTask ?: return null
        val pageState = task.pageStates[pageType.toString()]
        // a page with an active sub-key reports through its sub-state
        val state = (if (pageState?.currentKey != null) {
            // subStates is locked on the same object other code uses, so this read does not race
            // with inserts.
            synchronized(pageState.subStates) {
                pageState.subStates[pageState.currentKey ?: ""] ?: pageState
            }
        } else {
            pageState
        }) ?: return null
        // A page with no sequence yields null rather than an empty output.
        val sequenceState = state.sequence ?: return null
        val (frames, lcp) = synchronized(sequenceState) { sequenceState.frames.toList() to sequenceState.sequences.lastOrNull() }
        if (frames.isEmpty()) return null
        val items = frames.map { item ->
            LcpSequenceDebugItem(
                time = item.time,
                areaRateInternal = item.areaRate,
                inScreenViewCount = item.children.size,
                computeAreaViewCount = item.children.size,
                inScreenViews = item.children.map { RectF(it.rect) },
                computeAreaViews = null,
            )
        }
        return LcpSequenceDebugOutput(
            data = items,
            lcpStartTime = state.startTime,
            lcpTimeIndex = frames.indexOfFirst { it.time >= (lcp?.time ?: Long.MAX_VALUE) },
        )
    }

    /**
     * Returns -1 when LCP is off or no state exists for the current page, 0 once the state has
     * reported, and 1 while it is still loading.
     */
    override fun isInPageLoading(): Int {
        if (!ToggleManager.isLcpEnabled()) return -1
        if (lcpTask == null) {
            lcpTask = ModuleManager.get("LCP") as LcpTask?
        }
        var res = -1
        val task = lcpTask
        if (task != null) {
            val pageState = task.pageStates[PageTrackerHolder.tracker().currentPageId()]
            val state = if (pageState?.currentKey != null) {
                synchronized(pageState.subStates) {
                    pageState.subStates[pageState.currentKey ?: ""] ?: pageState
                }
            } else {
                pageState
            }
            if (state != null) res = if (state.record.hasReported) 0 else 1
        }
        return res
    }

    override fun isLcpTaskRunning(): Boolean {
        if (lcpTask == null) {
            lcpTask = ModuleManager.get("LCP") as LcpTask?
        }
        return lcpTask?.isActive == true || forceLcpTask?.isActive == true
    }

    private var lcpTask: LcpTask? = null

    @Volatile
    private var forceLcpTask: LcpTask? = null

    @Volatile
    private var forceLcpTaskCount: Int = 0

    override fun install() {
        LLog.debug(TAG, "LcpModule install")
        // With lcpThreadOpt on, this sampling and lifecycle registration are skipped here
        // entirely.
        if (!LubanToggles.lcpThreadOpt) {
            val ccmsLcpMonitor = CcmsApmConfig.lcpMonitor
            // A rate of 100 or more always samples, 0 or less never does; otherwise a draw in
            // 0..99 below the rate samples, so a rate of 30 samples about 30% of installs.
            val shouldSample = ccmsLcpMonitor != null &&
                (ccmsLcpMonitor.recoverScenarioSampleRate.let { it >= 100 || (it > 0 && RandomProvider.random().nextInt(100) < it) })
            LcpSampler.isSampled = shouldSample
            LifecycleRegistry.stateObservers.register(LcpSampler)
            LifecycleRegistry.attach(AppContextHolder.application)

            val unionLcpMonitor = CcmsApmConfig.lcpMonitor
            // The launch module only sees SAMPLED or NON_SAMPLED when the union toggle is on;
            // otherwise it gets UNKNOWN, whatever the sample result was.
            val launch2ModuleApi = if (unionLcpMonitor != null && unionLcpMonitor.unionLaunchSampleToggle) {
                if (LcpSampler.isSampled) {
                    ExtraSampledType.SAMPLED
                } else {
                    ExtraSampledType.NON_SAMPLED
                }
            } else {
                ExtraSampledType.UNKNOWN
            }
            val launch2 = SpearRegistry.get<Launch2ModuleApi>()
            launch2?.setExtra12Sampled(launch2ModuleApi)
        }
        // Debug window setup failures must not break install; stack traces are printed only in
        // non-public builds.
        try {
            if (ToggleManager.isDebugWindowEnabled()) {
                val debugWindowPlugin = DebugWindowHolder.uiModule()
                if (debugWindowPlugin != null) {
                    debugWindowPlugin.updateButton(
                        DebugButtonItem("LCP") {
                            val info = debugWindowPlugin.getCache("LCP") as LcpInfo?
                            AppContextHolder.context?.let { ac ->
                                debugWindowPlugin.showApmDetails(ac, info)
                            }
                        },
                    )
                }
            }
        } catch (e: Throwable) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
        }
    }

    @Synchronized
    override fun forceEnableLcp() {
        try {
            if (!ToggleManager.isLcpEnabled()) return
            // A forced task is only created when the regular LCP task is not registered and no
            // forced task is already running, so at most one extra task collects alongside the
            // normal one.
            if (ModuleManager.taskMap().containsKey("LCP")) return
            if (forceLcpTask != null) return
            LLog.debug(TAG, "forceEnableLcp")
            val ccmsLcpMonitor = CcmsApmConfig.lcpMonitor
            // The forced task works on a copy with both sample rates at 100, so it always samples
            // without changing the shared config; with no remote config the defaults are used.
            val lcpMonitor: CcmsApmConfig.LcpMonitor = ccmsLcpMonitor?.copy()?.apply {
                    sampleRate = 100
                    routerInfoSampleRate = 100
                }
                ?: CcmsApmConfig.LcpMonitor()
            val config = TaskConfig(
                name = "LCP",
                monitor = lcpMonitor,
                enabled = true,
                ccmsProperty = { it.lcpMonitor },
            )
            val task = LcpTask(config, true, 5)
            forceLcpTask = task
            // The counter is never reset by forceDisableLcp, so isForceEnableLcp keeps answering
            // true once per forced start even after the task is stopped.
            forceLcpTaskCount++
            if (LubanToggles.lcpThreadOpt) {
                AppCoroutineScope.launch(ThreadDispatcherFactory.dispatcherOf(ThreadPriority.NOW)) {
                    forceLcpTask?.run()
                }
            } else {
                AppCoroutineScope.launch(ThreadDispatcherFactory.dispatcherOf(ThreadPriority.IMMEDIATE)) {
                    forceLcpTask?.run()
                }
            }
        } catch (e: Throwable) {
            // failures are swallowed, force-enabling is best effort
        }
    }

    @Synchronized
    override fun forceDisableLcp() {
        try {
            LLog.debug(TAG, "forceDisableLcp")
            // The task is captured before the field is cleared, so the posted stop still reaches
            // this instance even if forceEnableLcp creates a new one before the post runs.
            if (forceLcpTask != null) {
                val task = forceLcpTask
                if (LubanToggles.lcpThreadOpt) {
                    MainThreadPoster.post { task?.stop() }
                } else {
                    ThreadDispatcher.execute(ThreadPriority.IMMEDIATE) { task?.stop() }
                }
                forceLcpTask = null
            }
        } catch (e: Throwable) {
        }
    }

    override fun isExtraSample(): Boolean {
        return LcpInfo.extraSampled
    }

    @Synchronized
    override fun isForceEnableLcp(): Boolean {
        if (forceLcpTask != null) return true
        if (forceLcpTaskCount > 0) {
            forceLcpTaskCount--
            return true
        }
        return false
    }

    override fun triggerLcpCompute(activity: Activity, needDelay: Boolean) {
        if (!ToggleManager.isLcpEnabled()) return
        if (lcpTask == null) {
            lcpTask = ModuleManager.get("LCP") as LcpTask?
        }
        lcpTask?.triggerCompute(activity, needDelay)
        forceLcpTask?.triggerCompute(activity, needDelay)
    }

    override fun onActivityRestart(activity: Activity) {
    }

    override fun onTabShow(fragment: View, pageTracking: PageTracking) {
        if (!ToggleManager.isLcpEnabled()) return
        // The timestamp is taken before any posting, so a delayed main-thread run still records
        // the moment of the event rather than the moment it ran.
        val t = SystemClock.uptimeMillis()
        val runnable: () -> Unit = {
            if (lcpTask == null) {
                lcpTask = ModuleManager.get("LCP") as LcpTask?
            }
            if (fragment.context != null) {
                lcpTask?.onSwitch(fragment.context, pageTracking, t)
            }
        }
        // With lcpThreadOpt on, the work is posted to the main thread; otherwise it runs on the
        // caller's thread.
        if (LubanToggles.lcpThreadOpt) {
            MainThreadPoster.post(runnable)
        } else {
            runnable()
        }
    }

    override fun onTabHide(fragment: View, pageTracking: PageTracking) {
        if (!ToggleManager.isLcpEnabled()) return
        val t = SystemClock.uptimeMillis()
        val runnable: () -> Unit = {
            if (lcpTask == null) {
                lcpTask = ModuleManager.get("LCP") as LcpTask?
            }
            // hiding a tab does not update the task
            if (fragment.context != null && lcpTask != null) {
                fragment.context
            }
        }
        if (LubanToggles.lcpThreadOpt) {
            MainThreadPoster.post(runnable)
        } else {
            runnable()
        }
    }

    /**
     * Key and touch events all go through onTouchWindow, so any user input counts as an
     * interaction.
     */
    override fun dispatchKeyEvent(activity: Activity, keyEvent: KeyEvent) {
        onTouchWindow(activity)
    }

    override fun onKeyDown(activity: Activity, keyCode: Int, keyEvent: KeyEvent) {
        onTouchWindow(activity)
    }

    override fun dispatchTouchEvent(activity: Activity, motionEvent: MotionEvent?) {
        onTouchWindow(activity)
    }

    fun onTouchWindow(activity: Activity) {
        if (!ToggleManager.isLcpEnabled()) return
        val t = SystemClock.uptimeMillis()
        val runnable: () -> Unit = {
            if (lcpTask == null) {
                lcpTask = ModuleManager.get("LCP") as LcpTask?
            }
            if (lcpTask?.isActive == true) {
                lcpTask?.onTouch(activity, 1.0, t)
            }
            if (forceLcpTask?.isActive == true) {
                forceLcpTask?.onTouch(activity, 1.0, t)
            }
        }
        if (LubanToggles.lcpThreadOpt) {
            MainThreadPoster.post(runnable)
        } else {
            runnable()
        }
    }

    override fun onHomeClick(view: View) {
        if (!ToggleManager.isLcpEnabled()) return
        val t = SystemClock.uptimeMillis()
        val runnable: () -> Unit = runnable@{
            if (lcpTask == null) {
                lcpTask = ModuleManager.get("LCP") as LcpTask?
            }
            val task = lcpTask ?: return@runnable

            val previous = if (ToggleManager.useWeakTabReference()) {
                task.clickedTabRef?.get()
            } else {
                task.clickedTab
            }
            // A repeat click on the tab that was clicked last keeps the earlier click time, so the
            // load is measured from the first click.
            if (view == previous) {
                LLog.debug("LCP_Task", "click tab repeat, not update time")
                return@runnable
            }
            task.tabClickTime = t
            // In weak-reference mode only the clicked view is kept and previousClickedTab is not
            // updated; in strong mode the old tab moves to previousClickedTab.
            if (ToggleManager.useWeakTabReference()) {
                task.clickedTabRef = WeakReference(view)
            } else {
                val q = task.clickedTab
                task.previousClickedTab = q
                task.clickedTab = view
            }
            LLog.debug("LCP_Task", "click tab update: ${task.tabClickTime}")
        }
        if (LubanToggles.lcpThreadOpt) {
            MainThreadPoster.post(runnable)
        } else {
            runnable()
        }
    }

    override fun onActivityNewIntent(activity: Activity, intent: Intent) {
        if (!ToggleManager.isLcpEnabled()) return
        val t = SystemClock.uptimeMillis()
        // The collector is notified at once, not in the runnable, so it gets both uptime and
        // wall-clock time for the new intent; its failures are ignored so the tasks are still
        // notified.
        try {
            LcpCollector.onNewIntent(activity, t, System.currentTimeMillis())
        } catch (e: Throwable) { /* ignore */ }
        val runnable: () -> Unit = { ->
            if (lcpTask == null) {
                lcpTask = ModuleManager.get("LCP") as LcpTask?
            }
            lcpTask?.onNewIntent(activity, t)
            forceLcpTask?.onNewIntent(activity, t)
        }
        if (LubanToggles.lcpThreadOpt) {
            MainThreadPoster.post(runnable)
        } else {
            runnable()
        }
    }

    override fun setRouterInfo(iRouterInfo: IRouterInfo) {
        if (!ToggleManager.isLcpEnabled()) return
        val runnable: () -> Unit = {
            if (lcpTask == null) {
                lcpTask = ModuleManager.get("LCP") as LcpTask?
            }
            lcpTask?.setRouterInfo(iRouterInfo)
            forceLcpTask?.setRouterInfo(iRouterInfo)
        }
        if (LubanToggles.lcpThreadOpt) {
            MainThreadPoster.post(runnable)
        } else {
            runnable()
        }
    }

    override fun showPanel(pageType: Int, errorCode: String, errorMsg: String, viewId: Long) {
        if (!ToggleManager.isLcpEnabled()) return
        val runnable: () -> Unit = {
            if (lcpTask == null) {
                lcpTask = ModuleManager.get("LCP") as LcpTask?
            }
            lcpTask?.showPanel(pageType, errorCode, errorMsg, viewId)
            forceLcpTask?.showPanel(pageType, errorCode, errorMsg, viewId)
        }
        if (LubanToggles.lcpThreadOpt) {
            MainThreadPoster.post(runnable)
        } else {
            runnable()
        }
    }

    override fun taskFactories(): List<TaskFactory>? {
        return null
    }

    /**
     * The factory is built with the current toggle and remote config each time it is called.
     */
    override fun taskFactory(): TaskFactory {
        return LcpTaskFactory(ToggleManager.isLcpEnabled(), CcmsApmConfig.lcpMonitor, false, 0)
    }
}
