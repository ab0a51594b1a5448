/*
 * Measures the largest contentful paint for each page on the main thread. Lifecycle callbacks,
 * registered only when run draws the sample, and outside calls (touch, new intent, tab switch,
 * error panel, compute) are all funnelled through onMain. startPage and begin create a PageState
 * and open a session on the activity's view-tree listener. endPage ends that listener's current
 * session with a reason. The listener then calls onSessionEnd, which accepts only the session
 * currently active for that activity and reports it through LcpReporter. activeStates, lastKey,
 * bound and pageCount are changed only on the main thread.
 */
package com.dalveren.luban.module.lcp.business

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import com.dalveren.app.biz.stability.asm.csa.RandomProvider
import com.dalveren.luban.api.lcp.IRouterInfo
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lcp.LcpListenerRegistry
import com.dalveren.luban.common.lcp.LcpSession
import com.dalveren.luban.common.lcp.LcpViewTreeListener
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr
import com.dalveren.luban.common.lifecircle.IActivityLifecycleCallbacks
import com.dalveren.luban.common.utils.page.PageTrackerHolder
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.thread.ThreadUtils2
import com.dalveren.luban.module.lcp.data.LcpInfo
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskConfig
import com.dalveren.luban.threads.MainThreadPoster
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The LCP task: for each page (an activity from its creation, a new intent, a tab switched to, a
 * return from the background) it follows the page's paint with an [LcpViewTreeListener] until the
 * user's input (touch, key, text), an error panel or the page's exit ends it, then reports the
 * page's largest contentful paint. A page that showed no content by then is abandoned. The task
 * measures only when its sample rate draws it; a forced task at most [maxPage] pages.
 */
internal class LcpTask(
    property: TaskConfig,
    private val isForce: Boolean,
    private val maxPage: Int,
) : BaseTask(property) {

    /** One measured page; a page with tabs keeps the tab shown now ([currentKey]) in [subStates]. */
    class PageState(val pageId: String, val startTime: Long) {
        /**
         * onSwitch sets this to the page id of the tab now shown.
         */
        @Volatile
        var currentKey: String? = null
        /**
         * Writers lock on the map itself.
         */
        val subStates = HashMap<String, PageState>()

        /**
         * onSessionEnd compares identity with this field to accept only the session opened for
         * this state.
         */
        @Volatile
        var sequence: LcpSession? = null
        val record = Record()
    }

    class Record {
        /**
         * This is set before reporting, so a second end of the same state reports nothing.
         */
        @Volatile
        var hasReported = false
        var errorCode: String? = null
        var errorMsg: String? = null
    }

    private val monitor = property.monitor as CcmsApmConfig.LcpMonitor

    /** The pages by page id. */
    val pageStates = ConcurrentHashMap<String, PageState>()

    /** The page (or tab) each activity shows now, by the activity's identity hash. */
    private val activeStates = ConcurrentHashMap<Int, PageState>()
    /**
     * This holds the identity hash of the activity begun most recently, and showPanel ends that
     * activity's page.
     */
    private var lastKey = 0

    /** The listeners this task put on activities; used on the main thread. */
    private val bound = HashSet<LcpViewTreeListener>()
    /**
     * Only started pages count, not tabs. The limit applies whenever maxPage is above 0, whatever
     * the value of isForce.
     */
    private var pageCount = 0

    @Volatile
    var isActive = false

    @Volatile
    var clickedTabRef: WeakReference<View>? = null

    @Volatile
    var clickedTab: View? = null

    @Volatile
    var previousClickedTab: View? = null

    /**
     * onSwitch uses this as the tab's start time when it is positive and not later than the
     * switch.
     */
    @Volatile
    var tabClickTime = 0L

    /**
     * The next page that reports, if the router draw passes, takes this value and clears it.
     */
    @Volatile
    private var routerInfo: IRouterInfo? = null

    private val callbacks = object : IActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity?, bundle: Bundle?, time: Long) {
            if (activity != null) onMain { startPage(activity, time) }
        }

        override fun onActivityResumed(activity: Activity?, time: Long) {
            // The recover time is taken on every resume, so the first resume after a return
            // consumes it even if that activity is already being measured.
            val recover = LcpSampler.takeRecoverTime()
            if (activity != null && recover > 0) {
                // An activity whose page is still being measured keeps that page instead of
                // restarting it at the recover time.
                onMain { if (!activeStates.containsKey(System.identityHashCode(activity))) startPage(activity, recover) }
            }
        }

        override fun onActivityPaused(activity: Activity?, time: Long) {
            // Apart from stop, pausing is the only path that detaches the listener, and it ends
            // the page with the reason exit.
            if (activity != null) onMain { endPage(System.identityHashCode(activity), "exit", unbind = true) }
        }

        override fun onActivityStarted(activity: Activity?, time: Long) {}
        override fun onActivityStopped(activity: Activity?, time: Long) {}
        override fun onActivitySaveInstanceState(activity: Activity?, bundle: Bundle?, time: Long) {}
        override fun onActivityDestroyed(activity: Activity?, time: Long) {}
    }

    override fun run() {
        // The page sample uses a scale of 100 and the extra sample a scale of 10000. For example,
        // an extra rate of 50 passes for about 0.5% of runs.
        isActive = sampled(monitor.sampleRate, 100)
        LcpInfo.extraSampled = sampled(monitor.extraSampleRate, 10000)
        LLog.debug(TAG, "LCP task run, force: $isForce, sampled: $isActive")
        // An unsampled task never registers callbacks, so none of its lifecycle events start
        // pages.
        if (isActive) AppLifeCircleMgr.register(callbacks)
    }

    override fun stop() {
        super.stop()
        isActive = false
        AppLifeCircleMgr.unregister(callbacks)
        // The bound set is touched only on the main thread, so the cleanup is run there too.
        onMain {
            bound.forEach {
                it.end("stop")
                it.unbind()
            }
            bound.clear()
        }
    }

    fun triggerCompute(activity: Activity, needDelay: Boolean) {
        // Nothing happens when no listener is registered for the activity.
        val listener = LcpListenerRegistry.get(System.identityHashCode(activity)) ?: return
        // With needDelay the collection is always posted, even on the main thread, so it runs
        // after the current message. Otherwise it runs inline when already on the main thread.
        if (needDelay) MainThreadPoster.post { listener.collectFrame(false) } else onMain { listener.collectFrame(false) }
    }

    fun onTouch(activity: Activity, weight: Double, time: Long) {
        // Input ends the session but keeps the listener bound, so a tab switch or new intent can
        // open another session on it.
        onMain { endPage(System.identityHashCode(activity), "input", unbind = false) }
    }

    fun onNewIntent(activity: Activity, time: Long) {
        onMain {
            // The old page ends first, so it reports with the reason new_intent before its
            // activeStates entry is replaced.
            endPage(System.identityHashCode(activity), "new_intent", unbind = false)
            startPage(activity, time)
        }
    }

    /** A tab of the activity's page is shown: it is measured as a sub page from its click or show. */
    fun onSwitch(context: Context, pageTracking: PageTracking, time: Long) {
        // The context is unwrapped through its ContextWrapper chain, and a context with no
        // activity behind it is ignored.
        val activity = activityOf(context) ?: return
        val tabKey = pageTracking.pageTrackingInfo?.pageId ?: return
        onMain {
            val key = System.identityHashCode(activity)
            // A switch counts only when a page was started for the activity under its page id.
            val root = pageStates[pageIdOf(activity)] ?: return@onMain
            endPage(key, "switch", unbind = false)
            // A click at 1000 followed by a switch at 1200 starts the tab at 1000. If the click
            // time is 0 or 1500, the tab starts at 1200.
            val start = if (tabClickTime in 1..time) tabClickTime else time
            val sub = PageState(tabKey, start)
            synchronized(root.subStates) { root.subStates[tabKey] = sub }
            root.currentKey = tabKey
            begin(activity, sub)
        }
    }

    fun setRouterInfo(iRouterInfo: IRouterInfo) {
        routerInfo = iRouterInfo
    }

    /** An error panel ends the page shown last, with its error. */
    fun showPanel(pageType: Int, errorCode: String, errorMsg: String, viewId: Long) {
        onMain {
            // If the last page has already ended, its entry is gone and the panel is ignored.
            val state = activeStates[lastKey] ?: return@onMain
            // The error is stored before ending the page, so onSessionEnd copies it into the
            // report.
            state.record.errorCode = errorCode
            state.record.errorMsg = errorMsg
            endPage(lastKey, "panel", unbind = false)
        }
    }

    private fun startPage(activity: Activity, time: Long) {
        if (!isActive) return
        // The counter rises only after both checks pass, so refused pages do not count.
        if (maxPage > 0 && pageCount >= maxPage) return
        pageCount++
        val state = PageState(pageIdOf(activity), time)
        // A second page with the same id replaces the first entry, and onSwitch then attaches tabs
        // to the newer one.
        pageStates[state.pageId] = state
        begin(activity, state)
    }

    private fun begin(activity: Activity, state: PageState) {
        val key = System.identityHashCode(activity)
        // A listener already registered for the activity is reused. Otherwise a new one is bound
        // and added to bound, so stop can detach it.
        val listener = LcpListenerRegistry.get(key)
            ?: LcpViewTreeListener(activity, monitor, ::onSessionEnd).also {
                it.bindActivity(activity)
                bound.add(it)
            }
        // Storing the session lets onSessionEnd tell this page's end apart from the late end of an
        // older session.
        state.sequence = listener.newSession(state.startTime)
        activeStates[key] = state
        lastKey = key
    }

    private fun endPage(key: Int, reason: String, unbind: Boolean) {
        // With no registered listener, there is nothing to end.
        val listener = LcpListenerRegistry.get(key) ?: return
        listener.end(reason)
        if (unbind) {
            listener.unbind()
            bound.remove(listener)
        }
    }

    /** Reports the page's largest contentful paint; a page with no content painted is abandoned. */
    private fun onSessionEnd(listener: LcpViewTreeListener, session: LcpSession, reason: String) {
        // Ends of sessions that have since been replaced are ignored.
        val state = activeStates[listener.key]?.takeIf { it.sequence === session } ?: return
        // The two-argument remove drops the entry only if it still maps to this state, so a page
        // begun meanwhile survives.
        activeStates.remove(listener.key, state)
        if (state.record.hasReported) return
        // The candidates and frames are copied under the session's lock, so painting that
        // continues afterwards cannot change the report.
        val (lcp, frames) = synchronized(session) { session.sequences.lastOrNull() to session.frames.toList() }
        if (lcp == null) {
            LLog.debug(TAG, "page ${state.pageId} abandoned on $reason: no content painted")
            return
        }
        // The LCP time is relative to the page start. A candidate painted at 10450 on a page
        // started at 10000 gives 450 ms. With no frames, the area rate is 0.
        val info = LcpInfo(
            pageId = state.pageId,
            startTime = state.startTime,
            lcpTime = lcp.time - state.startTime,
            tag = lcp.tag,
            area = lcp.area,
            areaRate = frames.lastOrNull()?.areaRate ?: 0,
            reason = reason,
            isForce = isForce,
        )
        info.errorCode = state.record.errorCode
        info.errorMsg = state.record.errorMsg
        // If the draw fails, the router info is kept for the next page that reports.
        routerInfo?.takeIf { sampled(monitor.routerInfoSampleRate, 100) }?.let {
            info.route = mapOf("url" to it.url, "fromPage" to it.fromPage, "toPage" to it.toPage)
            routerInfo = null
        }
        if (LcpInfo.extraSampled) {
            // An extraMaxSize above 0 keeps only the first N frames, and frame times are made
            // relative: a frame at 10300 becomes 300.
            info.frames = frames.take(monitor.extraMaxSize.takeIf { it > 0 } ?: frames.size)
                .map { it.time - state.startTime to it.areaRate }
        }
        // The flag is set before handing off to the reporter, which sends asynchronously.
        state.record.hasReported = true
        LLog.debug(TAG, "page ${state.pageId} lcp ${info.lcpTime} ms (${info.tag}) on $reason")
        LcpReporter.report(info)
    }

    /**
     * The page id falls back to the activity's class name when the tracker gives null or an empty
     * string.
     */
    private fun pageIdOf(activity: Activity): String =
        PageTrackerHolder.instance.getPageId(activity).takeIf { !it.isNullOrEmpty() } ?: activity.javaClass.name

    private fun activityOf(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    private fun onMain(block: () -> Unit) {
        // On the main thread the block runs at once, before the caller continues. From any other
        // thread it is posted.
        if (ThreadUtils2.isMainThread) block() else MainThreadPoster.post(block)
    }

    /**
     * A rate at or above total always passes, 0 or less never passes, and anything in between
     * passes when a random number in 0 until total falls below it.
     */
    private fun sampled(rate: Int, total: Int): Boolean =
        rate >= total || (rate > 0 && RandomProvider.random().nextInt(total) < rate)

    companion object {
        private const val TAG = "LCP_Task"
    }
}
