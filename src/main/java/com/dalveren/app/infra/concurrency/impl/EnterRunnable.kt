package com.dalveren.app.infra.concurrency.impl

import android.os.Looper
import android.os.SystemClock
import com.dalveren.app.infra.concurrency.api.TaskScene
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.monitor.trace.TraceMonitor

/**
 * Posted by enter when it is called off the main thread; repeats enter's main-thread branch on the
 * main looper.
 */
class EnterRunnable(val scene: TaskScene) : Runnable {
    override fun run() {
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        // Tracing happens only when running on the main looper.
        val onMain = Looper.getMainLooper() == Looper.myLooper()
        if (onMain) {
            TraceMonitor.begin(
                "run",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$enter\$\$inlined\$runOnMain\$1",
                "runnable"
            )
        }
        // Cancels a pending deferred exit so the scene stays set after re-entering.
        RuntimeFlags.mainHandler.removeCallbacks(RuntimeFlags.runnables.getValue(scene))
        RuntimeFlags.setSceneFlag(scene, true)
        if (onMain) {
            TraceMonitor.end(
                "run",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$enter\$\$inlined\$runOnMain\$1",
                "runnable"
            )
        }
        CpuAsmEntry.asmRunnableEntry(
            currentThreadTimeMillis,
            "java/lang/Object-com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$enter\$\$inlined\$runOnMain\$1"
        )
    }
}
