package com.dalveren.luban.common.lifecircle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.view.Choreographer
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.lcp.LcpCollector
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.list.CallbackList
import com.dalveren.luban.common.utils.thread.ThreadUtils2
import com.dalveren.luban.threads.AppCoroutineScope
import com.dalveren.luban.threads.ExceptionReporter2
import com.dalveren.luban.threads.LubanDispatcher
import com.dalveren.luban.threads.MonitorThreadPool
import com.dalveren.luban.threads.PerformanceTracker
import com.dalveren.luban.toggle.LuBanToggles
import com.dalveren.monitor.trace.TraceMonitor
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

object AppLifeCircleMgr : Application.ActivityLifecycleCallbacks {

    internal val activityCallbacks = CallbackList<IActivityLifecycleCallbacks>()
    private val importantCallbacks = CallbackList<IImportantActivityLifecycleCallbacks>()
    internal val activityInfoList = CallbackList<ActivityInfo>()

    internal val isRegistered = AtomicBoolean(false)

    val isInitialized = AtomicBoolean(false)
    internal val firstActivityCreated = AtomicBoolean(false)

    var choreographer: Choreographer? = null
    @Volatile
    var started = false
    @Volatile
    var registered = false

    fun register(
        callbacks: IActivityLifecycleCallbacks,
        // falls back to the application known to the context holder
        application: Application? = AppContextHolder.context as? Application
            ?: AppContextHolder.application
            ?: if (AppContextHolder.context?.applicationContext is Application) AppContextHolder.context?.applicationContext as Application else null
    ) {
        // With the main poster toggle the callback is added right away on the calling thread.
        // Otherwise it is added on the main thread, or through LubanDispatcher when called off it.
        if (LuBanToggles.useMainPoster) {
            activityCallbacks.add(callbacks)
            registerLifecycle(application)
        } else if (LuBanToggles.forceMainThread) {
            // RegisterTask takes the same callback and application, so adding and hooking happen
            // later on the posted thread, not before this call returns.
            ThreadUtils2.post(RegisterTask(callbacks, application))
        } else if (ThreadUtils2.isMainThread) {
            activityCallbacks.add(callbacks)
            registerLifecycle(application)
        } else {
            AppCoroutineScope.launch(LubanDispatcher) {
                activityCallbacks.add(callbacks)
                registerLifecycle(application)
            }
        }
    }

    fun registerImportant(
        callbacks: IImportantActivityLifecycleCallbacks,
        application: Application? = AppContextHolder.context as? Application
            ?: AppContextHolder.application
            ?: if (AppContextHolder.context?.applicationContext is Application) AppContextHolder.context?.applicationContext as Application else null
    ) {
        // Important callbacks are added on the calling thread with no thread switch, unlike
        // register.
        importantCallbacks.add(callbacks)
        registerLifecycle(application)
    }

    fun registerLifecycle(application: Application?) {
        // The compare-and-set makes the lifecycle hook attach at most once however many callers
        // register. A null application leaves the flag false, so a later call with a real
        // application can still attach.
        if (application != null && isRegistered.compareAndSet(false, true)) {
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    fun postRegisterTask(
        callbacks: IActivityLifecycleCallbacks
    ) {
        // replays the recorded activity events to the given callbacks
        val task = Runnable {
            // Events are replayed in the order held by activityInfoList. The activity may already
            // be collected, so callbacks can receive a null target.
            activityInfoList.dispatch {
                val target = activity.get()
                when (name) {
                    ActivityEvent.OnActivityCreated -> {
                        callbacks.onActivityCreated(target, bundle, time)
                    }
                    ActivityEvent.OnActivityResumed -> {
                        callbacks.onActivityResumed(target, time)
                    }
                    ActivityEvent.OnActivityPaused -> {
                        callbacks.onActivityPaused(target, time)
                    }
                    ActivityEvent.OnActivityStopped -> {
                        callbacks.onActivityStopped(target, time)
                    }
                    ActivityEvent.OnActivitySaveInstanceState -> {
                        callbacks.onActivitySaveInstanceState(
                            target,
                            bundle,
                            time
                        )
                    }
                    ActivityEvent.OnActivityDestroyed -> {
                        callbacks.onActivityDestroyed(target, time)
                    }
                    ActivityEvent.OnActivityStarted -> {
                        callbacks.onActivityStarted(target, time)
                    }
                }
            }
        }

        (MonitorThreadPool.executor as ThreadPoolExecutor).execute(
            MonitorThreadPool.PriorityTask(task, MonitorThreadPool.Priority.HIGH.value)
        )
    }

    fun unregister(callbacks: IActivityLifecycleCallbacks) {
        // With forceMainThread the removal runs at once on the calling thread, even though
        // register under the same toggle posts its work.
        if (LuBanToggles.forceMainThread) {
            unregisterNow(callbacks)
        } else {
            if (ThreadUtils2.isMainThread) {
                unregisterNow(callbacks)
                return
            }
            AppCoroutineScope.launch(LubanDispatcher) {
                unregisterNow(callbacks)
            }
        }
    }

    fun unregisterImportant(callbacks: IImportantActivityLifecycleCallbacks) {
        val application = AppContextHolder.context as? Application
            ?: AppContextHolder.application
            ?: if (AppContextHolder.context?.applicationContext is Application) AppContextHolder.context?.applicationContext as Application else null
        importantCallbacks.remove(callbacks)
        // Detaches from the application only when both callback lists are empty and the hook is
        // attached; the compare-and-set keeps two concurrent removals from unregistering twice.
        if (application != null && activityCallbacks.size() == 0 && importantCallbacks.size() == 0 && isRegistered.compareAndSet(true, false)) {
            if (LLog.isDebug) {
                LLog.d("AppLifeCircleMgr", "member size is 0")
            }
            registered = false
            application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    fun unregisterNow(callbacks: IActivityLifecycleCallbacks) {
        val application = AppContextHolder.context as? Application
            ?: AppContextHolder.application
            ?: if (AppContextHolder.context?.applicationContext is Application) AppContextHolder.context?.applicationContext as Application else null
        activityCallbacks.remove(callbacks)
        // Same rule as for important callbacks: the hook stays while either list still has
        // members, and the compare-and-set resets isRegistered so a later register can attach
        // again.
        if (application != null && activityCallbacks.size() == 0 && importantCallbacks.size() == 0 && isRegistered.compareAndSet(true, false)) {
            if (LLog.isDebug) {
                LLog.d("AppLifeCircleMgr", "member size is 0")
            }
            registered = false
            application.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        TraceMonitor.begin("onActivityCreated", "com/dalveren/luban/common/lifecircle/AppLifeCircleMgr", "lifecycle")
        // Uptime milliseconds time each callback's cost and do not change with wall-clock
        // adjustments; the wall-clock time is passed only to LcpCollector.
        val startTime = SystemClock.uptimeMillis()
        val currentTime = System.currentTimeMillis()
        // A failure in LCP recording is reported and swallowed, so the important and regular
        // callbacks below still run.
        runCatching {
            LcpCollector.instance.trackActivity(activity, startTime, currentTime)
        }.onFailure {
            ExceptionReporter2.report(it)
        }
        if (!firstActivityCreated.get()) {
            firstActivityCreated.set(true)
        }
        // The choreographer is fetched only on the main thread, because Choreographer.getInstance
        // is bound to the calling thread's looper.
        if (choreographer == null && ThreadUtils2.isMainThread) {
            choreographer = Choreographer.getInstance()
        }

        // Important callbacks always run inline on the lifecycle thread, before the regular task
        // is queued or run.
        importantCallbacks.dispatch {
            onActivityCreated(activity, bundle)
        }

        val runnable: Runnable = ActivityCreatedTask(activity, bundle, startTime)
        // With the main poster toggle the regular callbacks run on the monitor pool, so the
        // tracked cost then covers only the important callbacks and queueing.
        if (LuBanToggles.useMainPoster) {
            MonitorThreadPool.execute(runnable)
        } else {
            runnable.run()
        }
        val endTime = SystemClock.uptimeMillis()
        val costTime = endTime - startTime
        // The tracked cost is the whole time spent in this callback, measured from startTime to
        // endTime.
        PerformanceTracker.track("AppLifeCircleMgr.onActivityCreated", true, costTime)

        TraceMonitor.end("onActivityCreated", "com/dalveren/luban/common/lifecircle/AppLifeCircleMgr", "lifecycle")
    }

    override fun onActivityDestroyed(activity: Activity) {
        val startTime = SystemClock.uptimeMillis()
        runCatching {
            // drop the LCP record of this activity unless it belongs to another live activity
            val key = System.identityHashCode(activity)
            val records: ConcurrentHashMap<Int, LcpCollector.ActivityRecord> = LcpCollector.activityMap
            val record = records[key]
            if (record != null) {
                val recordedActivity = record.activityRef.get()
                // identityHashCode keys can collide, so the record is dropped only when its
                // activity is gone or is this exact instance; a record owned by another live
                // activity with the same hash stays.
                if (recordedActivity == null || recordedActivity === activity) {
                    // The two-argument remove deletes only if the key still maps to this record,
                    // so a record stored concurrently for a new activity under the same key is
                    // kept.
                    records.remove(key, record)
                }
            }
        }.onFailure {
            ExceptionReporter2.report(it)
        }
        importantCallbacks.dispatch {
            onActivityDestroyed(activity)
        }

        val runnable: Runnable = ActivityDestroyedTask(activity, startTime)
        if (LuBanToggles.useMainPoster) {
            MonitorThreadPool.execute(runnable)
        } else {
            runnable.run()
        }
        val endTime = SystemClock.uptimeMillis()
        val costTime = endTime - startTime
        PerformanceTracker.track("AppLifeCircleMgr.onActivityDestroyed", true, costTime)
    }

    override fun onActivityPaused(activity: Activity) {
        val startTime = SystemClock.uptimeMillis()
        importantCallbacks.dispatch {
            onActivityPaused(activity)
        }

        val runnable: Runnable = ActivityPausedTask(activity, startTime)
        if (LuBanToggles.useMainPoster) {
            MonitorThreadPool.execute(runnable)
        } else {
            runnable.run()
        }
        val endTime = SystemClock.uptimeMillis()
        val costTime = endTime - startTime
        PerformanceTracker.track("AppLifeCircleMgr.onActivityPaused", true, costTime)
    }

    override fun onActivityResumed(activity: Activity) {
        TraceMonitor.begin("onActivityResumed", "com/dalveren/luban/common/lifecircle/AppLifeCircleMgr", "lifecycle")
        val startTime = SystemClock.uptimeMillis()
        importantCallbacks.dispatch {
            onActivityResumed(activity)
        }

        val runnable: Runnable = ActivityResumedTask(activity, startTime)
        if (LuBanToggles.useMainPoster) {
            MonitorThreadPool.execute(runnable)
        } else {
            runnable.run()
        }
        val endTime = SystemClock.uptimeMillis()
        val costTime = endTime - startTime
        PerformanceTracker.track("AppLifeCircleMgr.onActivityResumed", true, costTime)

        TraceMonitor.end("onActivityResumed", "com/dalveren/luban/common/lifecircle/AppLifeCircleMgr", "lifecycle")
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        val startTime = SystemClock.uptimeMillis()
        importantCallbacks.dispatch {
            onActivitySaveInstanceState(activity, bundle)
        }

        val runnable: Runnable = ActivitySaveStateTask(activity, bundle, startTime)
        if (LuBanToggles.useMainPoster) {
            MonitorThreadPool.execute(runnable)
        } else {
            runnable.run()
        }
        val endTime = SystemClock.uptimeMillis()
        val costTime = endTime - startTime
        PerformanceTracker.track("AppLifeCircleMgr.onActivitySaveInstanceState", true, costTime)
    }

    override fun onActivityStarted(activity: Activity) {
        TraceMonitor.begin("onActivityStarted", "com/dalveren/luban/common/lifecircle/AppLifeCircleMgr", "lifecycle")
        // Set on every start and never cleared here, so it only tells whether any activity has
        // started at least once.
        started = true
        val startTime = SystemClock.uptimeMillis()
        importantCallbacks.dispatch {
            onActivityStarted(activity)
        }

        val runnable: Runnable = ActivityStartedTask(activity, startTime)
        if (LuBanToggles.useMainPoster) {
            MonitorThreadPool.execute(runnable)
        } else {
            runnable.run()
        }
        val endTime = SystemClock.uptimeMillis()
        val costTime = endTime - startTime
        PerformanceTracker.track("AppLifeCircleMgr.onActivityStarted", true, costTime)

        TraceMonitor.end("onActivityStarted", "com/dalveren/luban/common/lifecircle/AppLifeCircleMgr", "lifecycle")
    }

    override fun onActivityStopped(activity: Activity) {
        val startTime = SystemClock.uptimeMillis()
        importantCallbacks.dispatch {
            onActivityStopped(activity)
        }

        val runnable: Runnable = ActivityStoppedTask(activity, startTime)
        if (LuBanToggles.useMainPoster) {
            MonitorThreadPool.execute(runnable)
        } else {
            runnable.run()
        }
        val endTime = SystemClock.uptimeMillis()
        val costTime = endTime - startTime
        PerformanceTracker.track("AppLifeCircleMgr.onActivityStopped", true, costTime)
    }

    /**
     * The activity is held weakly so a recorded event does not keep a finished activity alive;
     * time is the uptime at which the event arrived.
     */
    data class ActivityInfo(
        val name: ActivityEvent,
        val activity: WeakReference<Activity>,
        val time: Long,
        val bundle: Bundle? = null
    )

    enum class ActivityEvent {
        OnActivityCreated,
        OnActivityStarted,
        OnActivityResumed,
        OnActivityPaused,
        OnActivityStopped,
        OnActivitySaveInstanceState,
        OnActivityDestroyed
    }
}
