package com.dalveren.app.infra.concurrency.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewTreeObserver
import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig
import com.dalveren.app.infra.concurrency.api.TaskScene
import com.dalveren.app.infra.concurrency.api.ThreadMonitorSwitch
import com.dalveren.monitor.trace.TraceMonitor
import java.util.Collections
import java.util.EnumMap
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Scene state holder. Changes to sceneMask and to the deferred runnables go through enter and
 * exit, which move them onto the main looper; isActive can be read from any thread.
 */
object RuntimeFlags {
    /**
     * One bit per TaskScene, at the bit position given by its ordinal; zero means no scene is
     * active. Ordinals must stay below 32, because Int shifts use only the low five bits, so 1 shl
     * 32 equals 1.
     */
    @JvmField @Volatile
    var sceneMask: Int = 0

    @JvmField var lastTouchUptime: Long = 0
    @JvmField var currentScene: TaskScene? = null
    @JvmField var sceneDeadline: Long = 0
    @JvmField var sceneSeq: Int = 0

    @JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())
    val listeners = CopyOnWriteArrayList<ThreadMonitorSwitch>()

    /**
     * One fixed runnable per scene, so Handler.removeCallbacks can find and cancel the pending
     * deferred exit by instance.
     */
    val runnables: EnumMap<TaskScene, Runnable> = EnumMap<TaskScene, Runnable>(TaskScene::class.java).also { map ->
        for (scene in TaskScene.values()) {
            map[scene] = DeferredSceneRunnable(scene)
        }
    }

    val lock = ReentrantLock()
    val lockCondition: Condition = lock.newCondition()

    @JvmField var config: ConcurrencyConfig = ConcurrencyConfig()

    val scrollListener = ScrollTouchListener()
    @JvmField val drawListeners = HashMap<Activity, ViewTreeObserver.OnDrawListener>()

    /**
     * Order matters: enter cancels any pending deferred runnable for the scene, so calling it
     * after exit would cancel the timeout just posted and leave the scene set. With delayMs <= 0
     * the scene is set and cleared at once. Example: delayMs 3000 at uptime 10000 gives a deadline
     * of 13000.
     */
    fun beginScene(flags: RuntimeFlags, scene: TaskScene, delayMs: Long) {
        flags.removeDrawListeners()
        flags.currentScene = scene
        // Draw listeners capture this value when attached, which tells one scene apart from an
        // earlier one.
        flags.sceneSeq += 1
        flags.sceneDeadline = SystemClock.uptimeMillis() + delayMs
        flags.enter(scene)
        flags.exit(scene, delayMs)
    }

    fun removeDrawListeners() {
        drawListeners.forEach { (activity, listener) ->
            val decorView = activity.window.decorView
            decorView.viewTreeObserver.removeOnDrawListener(listener)
        }
        drawListeners.clear()
    }

    val lifecycleWatcher = object : Application.ActivityLifecycleCallbacks {
        // Weak keys, so finished activities are not held here; the set makes the scroll listener
        // get added once per activity instance.
        val resumedActivities = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())
        var startedCount = 0
        // Stops caused by configuration changes; the matching restart is not counted as a new start
        var configChangeStops = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            TraceMonitor.begin(
                "onActivityCreated",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                "lifecycle"
            )
            val window = activity.window
            val callback = window.callback
            // Wrap only once; an already wrapped callback or a null one is left as it is.
            if (callback != null && callback !is TouchTrackingWindowCallback) {
                window.callback = TouchTrackingWindowCallback(callback)
            }
            TraceMonitor.end(
                "onActivityCreated",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                "lifecycle"
            )
        }

        override fun onActivityStarted(activity: Activity) {
            TraceMonitor.begin(
                "onActivityStarted",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                "lifecycle"
            )
            if (configChangeStops > 0) {
                configChangeStops -= 1
                TraceMonitor.end(
                    "onActivityStarted",
                    "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                    "lifecycle"
                )
                return
            }
            // Only the first started activity (count going from 0 to 1) begins LAUNCH, and not
            // while STARTUP is active.
            if (startedCount++ == 0) {
                if (!isActive(TaskScene.STARTUP)) {
                    beginScene(RuntimeFlags, TaskScene.LAUNCH, config.launchTimeoutMs)
                }
            }
            TraceMonitor.end(
                "onActivityStarted",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                "lifecycle"
            )
        }

        override fun onActivityResumed(activity: Activity) {
            TraceMonitor.begin(
                "onActivityResumed",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                "lifecycle"
            )
            val decorView = activity.window.decorView
            if (resumedActivities.add(activity)) {
                decorView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }
            val scene = currentScene
            // At most one draw listener per activity, only while the current scene is still set;
            // excluded activity classes get none.
            if (scene != null && isActive(scene) && !drawListeners.containsKey(activity)) {
                if (config.launchExcludedActivities.none { it.isInstance(activity) }) {
                    val seq = sceneSeq
                    val drawView = activity.window.decorView
                    val listener = FirstDrawListener(seq, activity)
                    drawView.viewTreeObserver.addOnDrawListener(listener)
                    drawListeners[activity] = listener
                }
            }
            TraceMonitor.end(
                "onActivityResumed",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$lifecycleWatcher\$1",
                "lifecycle"
            )
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            // A configuration-change stop is not subtracted; the start that follows is skipped
            // instead, so the count stays balanced.
            if (activity.isChangingConfigurations) {
                configChangeStops += 1
            } else {
                // Clamped so a stop with no counted start cannot take the count below zero.
                startedCount = (startedCount - 1).coerceAtLeast(0)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // drawListeners holds activities strongly, so the entry is dropped here.
            drawListeners.remove(activity)?.let {
                activity.window.decorView.viewTreeObserver.removeOnDrawListener(it)
            }
        }
    }

    /**
     * Re-entering cancels a pending deferred exit, keeping the scene set.
     */
    fun enter(scene: TaskScene) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mainHandler.removeCallbacks(runnables.getValue(scene))
            setSceneFlag(scene, true)
        } else {
            mainHandler.post(EnterRunnable(scene))
        }
    }

    /**
     * A later exit replaces an earlier pending one, with its delay counted from the latest call.
     */
    fun exit(scene: TaskScene, delayMs: Long) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            val runnable = runnables.getValue(scene)
            mainHandler.removeCallbacks(runnable)
            if (delayMs <= 0) {
                setSceneFlag(scene, false)
            } else {
                mainHandler.postDelayed(runnable, delayMs)
            }
        } else {
            mainHandler.post(ExitRunnable(scene, delayMs))
        }
    }

    fun isActive(scene: TaskScene): Boolean {
        val bit = 1 shl scene.ordinal
        return (sceneMask and bit) != 0
    }

    /**
     * No-op when the bit already has the wanted value. Listeners and waiters hear only about
     * idle/busy transitions: mask 0b01 to 0b11 notifies nothing; 0b01 to 0 signals waiters and
     * calls setMonitoring(false).
     */
    fun setSceneFlag(scene: TaskScene, active: Boolean) {
        val previous = sceneMask
        val bit = 1 shl scene.ordinal
        val updated = if (active) previous or bit else previous and bit.inv()
        if (previous == updated) return
        sceneMask = updated
        val wasIdle = previous == 0
        val isIdle = updated == 0
        if (wasIdle != isIdle) {
            // Wake up waiters once no scene is active any more
            if (isIdle) {
                // Condition.signalAll must be called while holding its lock.
                lock.withLock {
                    lockCondition.signalAll()
                }
            }
            listeners.forEach { it.setMonitoring(!isIdle) }
        }
    }
}
