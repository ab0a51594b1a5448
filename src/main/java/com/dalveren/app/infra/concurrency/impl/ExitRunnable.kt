package com.dalveren.app.infra.concurrency.impl

import android.os.Looper
import android.os.SystemClock
import com.dalveren.app.infra.concurrency.api.TaskScene
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.monitor.trace.TraceMonitor

/**
 * Posted by exit when it is called off the main thread. The delay is counted from when this runs
 * on the main looper, not from the exit call.
 */
class ExitRunnable(val scene: TaskScene, val delayMs: Long) : Runnable {
    override fun run() {
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val onMain = Looper.getMainLooper() == Looper.myLooper()
        if (onMain) {
            TraceMonitor.begin(
                "run",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$exit\$\$inlined\$runOnMain\$1",
                "runnable"
            )
        }
        val runnable = RuntimeFlags.runnables.getValue(scene)
        // Dropping the pending runnable first means only the newest exit's timeout stays posted.
        RuntimeFlags.mainHandler.removeCallbacks(runnable)
        if (delayMs <= 0) {
            RuntimeFlags.setSceneFlag(scene, false)
        } else {
            RuntimeFlags.mainHandler.postDelayed(runnable, delayMs)
        }
        if (onMain) {
            TraceMonitor.end(
                "run",
                "com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$exit\$\$inlined\$runOnMain\$1",
                "runnable"
            )
        }
        CpuAsmEntry.asmRunnableEntry(
            currentThreadTimeMillis,
            "java/lang/Object-com/dalveren/app/infra/concurrency/impl/SceneMonitorImpl\$exit\$\$inlined\$runOnMain\$1"
        )
    }
}
