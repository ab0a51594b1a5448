package com.dalveren.shopeetracker.callbacks

import android.app.Activity
import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.app.apm.ApmErrorReporter
import com.dalveren.app.apm.thread.ThreadPoolMonitor
import com.dalveren.app.apm.thread.ThreadPoolRegistry
import com.dalveren.app.asm.anr.threadpool.ExecutorDispatcher
import com.dalveren.app.asm.anr.threadpool.ExecutorProxyHelper
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC
import com.dalveren.shopeetracker.config.UbtaBlackListHandler
import com.dalveren.shopeetracker.manager.ExecutorsManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor

class UbtaBlackListListener : TrackerLifecycleCallbacks.Listener {

  /**
   * Plain field with no synchronization; it assumes foreground callbacks arrive on one thread, as
   * Activity lifecycle callbacks do.
   */
  private var hasTriggerInit = false

  override fun onAppInForeground(activity: Activity?) {
    val perf = ShPerfA.perf(arrayOf<Any?>(activity), this, perfEntry, false, 9, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
    if (perf.on) {
      return
    }
    // Loading the cached blacklist happens once per listener instance; later foreground events
    // skip it even though it may have found nothing.
    if (hasTriggerInit) {
      return
    }
    hasTriggerInit = true
    // The cache read runs on the data-service executor so SharedPreferences parsing stays off the
    // lifecycle callback thread.
    executeHooked(ExecutorsManager.getDataService(), Runnable {
      if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(), null, perfEntry, true, 8, arrayOf<Class<*>>(), Void.TYPE)) {
        ShPerfC.perf(arrayOf<Any?>(), null, perfEntry, true, 8, arrayOf<Class<*>>(), Void.TYPE)
        return@Runnable
      }
      UbtaBlackListHandler.initBlackList()
    })
  }

  override fun onAppInBackground(activity: Activity?) {}
  override fun onActivityCreated(activity: Activity?) {}
  override fun onActivityDestroyed(activity: Activity?) {}
  override fun onActivityPaused(activity: Activity?) {}
  override fun onActivityResumed(activity: Activity?) {}
  override fun onActivityStarted(activity: Activity?) {}
  override fun onActivityStopped(activity: Activity?) {}

  companion object {
    @JvmField
    var perfEntry: IAFz3z? = null

    // Runs the task through the proxied execute, then registers the pool for monitoring
    @JvmStatic
    fun executeHooked(service: ScheduledExecutorService, runnable: Runnable) {
      if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any?>(service, runnable), null, perfEntry, true, 536456, arrayOf<Class<*>>(ScheduledExecutorService::class.java, Runnable::class.java), Void.TYPE)) {
        ShPerfC.perf(arrayOf<Any?>(service, runnable), null, perfEntry, true, 536456, arrayOf<Class<*>>(ScheduledExecutorService::class.java, Runnable::class.java), Void.TYPE)
        return
      }
      // The pool is registered after the task is submitted, so the registry entry may appear after
      // the task has already started.
      executeProxied(service, runnable)
      if (ThreadPoolMonitor.Companion.isEnabled() && service is ThreadPoolExecutor) {
        (ThreadPoolRegistry.executors as ConcurrentHashMap<ThreadPoolExecutor, Int>)[service] = 0
      }
    }

    // Posts the execution to the dispatcher thread when available, else executes directly
    @JvmStatic
    fun executeProxied(service: ScheduledExecutorService, runnable: Runnable) {
      if (perfEntry != null && ShPerfB.perf(arrayOf<Any?>(service, runnable), null, perfEntry, true, 536455, arrayOf<Class<*>>(ScheduledExecutorService::class.java, Runnable::class.java), Void.TYPE)[0] as Boolean) {
        return
      }
      // When the dispatcher is used, the actual submission happens later on its handler thread, so
      // exceptions thrown by execute are not seen here.
      if (ExecutorDispatcher.isEnabled() && ExecutorDispatcher.isReady()) {
        try {
          ExecutorDispatcher.handler.post(ExecutorProxyHelper.DeferredExecuteTask(service, runnable))
        } catch (t: Throwable) {
          // If posting fails, the task falls back to direct submission so it is not dropped.
          t.message
          try {
            if (ExecutorProxyHelper.shouldUseGlobalPool(runnable, service)) {
              GlobalThreadPool.executor.execute(runnable)
            } else {
              service.execute(runnable)
            }
          } catch (t2: Throwable) {
            // Submission errors, such as a rejected execution on a shut-down pool, are reported
            // and swallowed; the runnable then never runs.
            ApmErrorReporter.getInstance().reportException(t2)
          }
        }
      } else {
        try {
          if (ExecutorProxyHelper.shouldUseGlobalPool(runnable, service)) {
            GlobalThreadPool.executor.execute(runnable)
          } else {
            service.execute(runnable)
          }
        } catch (t: Throwable) {
          ApmErrorReporter.getInstance().reportException(t)
        }
      }
    }
  }
}
