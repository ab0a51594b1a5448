package com.dalveren.alpha.alphastart.task

import android.os.Looper
import android.os.Process
import android.os.SystemClock
import com.google.gson.s
import com.dalveren.alpha.alphastart.Alpha
import com.dalveren.alpha.alphastart.AlphaManager
import com.dalveren.alpha.alphastart.aspect.TaskTimeRecord
import com.dalveren.luban.module.cpu.business.CpuAsmEntry
import com.dalveren.monitor.trace.TraceMonitor

internal class TaskRecordUploader constructor(
    val manager: TaskRecordManager,
    val aspects: HashMap<*, TaskTimeRecord>,
    val metadata: Map<*, *>
) : Runnable {
    override fun run() {
        val threadStartTime = SystemClock.currentThreadTimeMillis()
        val isMainThread = Looper.getMainLooper() == Looper.myLooper()
        if (isMainThread) {
            TraceMonitor.beginTrace(
                "run",
                "com/dalveren/alpha/alphastart/task/TaskRecordManager\$uploadData\$1",
                "runnable"
            )
        }
        try {
            for (entry in aspects.entries) {
                val alphaManager: AlphaManager = try {
                    if (AlphaManager.alpha == null) {
                        AlphaManager.alpha = AlphaManager(null, null, null, null)
                    }
                    AlphaManager.alpha as AlphaManager
                } catch (e: Exception) {
                    AlphaManager(null, null, null, null)
                }

                // When jsReady is set, the host timings are used (the pre-JS pair if
                // Alpha.isPreJsBundle), otherwise the biz timings; start and end always come from
                // the same pair.
                val isJsReady = alphaManager.jsReady
                val start = if (isJsReady) {
                    if (Alpha.isPreJsBundle) {
                        entry.value.hostPreJsStart
                    } else {
                        entry.value.hostStart
                    }
                } else {
                    entry.value.bizStart
                }
                val end = if (isJsReady) {
                    if (Alpha.isPreJsBundle) {
                        entry.value.hostPreJsEnd
                    } else {
                        entry.value.hostEnd
                    }
                } else {
                    entry.value.bizEnd
                }
                val key = entry.value.task
                val threadId = entry.value.threadId
                val dependency = entry.value.dependencies
                val desc = entry.value.desc
                val metadata = entry.value.metadata
                val newWrapper = s()
                // Timings are scaled by 1000 into the event's units, so start 5 and end 12 give
                // dur 7000; a negative span is reported as -1 rather than dropped.
                var duration = (end - start) * 1000
                if (duration < 0L) {
                    duration = -1L
                }
                newWrapper.t("ph", "X")
                newWrapper.t("name", key)
                // start minus start is always zero, so wait is 0 unless start is -1, in which case
                // it is -1.
                val wait = (start - start) * 1000
                newWrapper.s("wait", if (wait >= 0L && start != -1L) wait else -1L)
                newWrapper.s("ts", 1000 * start)
                newWrapper.s("dur", duration)
                newWrapper.s("tid", threadId)
                newWrapper.s("pid", Process.myPid())
                val args = s()
                newWrapper.p(args, "arg")
                if (metadata != null) {
                    for ((argKey, argValue) in metadata) {
                        args.t(argKey, argValue)
                    }
                }
                args.t("desc", desc)
                args.t("dependency", manager.formatDependencies(dependency))
                try {
                    manager.records.p(newWrapper, key)
                    // The total_launch_time entry is also kept as totalLaunchRecord and
                    // gatherPerf, which feed maxDuration below.
                    if ("total_launch_time" == key) {
                        manager.totalLaunchRecord = newWrapper
                        manager.gatherPerf = newWrapper
                    }
                } catch (_: Exception) {
                }
            }

            // taskCount grows by the number of entries, including any whose record write failed
            // and was swallowed.
            manager.taskCount = manager.taskCount + aspects.size
            if (manager.gatherPerf.A("dur")) {
                manager.maxDuration = Math.max(
                    manager.maxDuration,
                    manager.gatherPerf.v("dur").l()
                )
            }
            // If genMeta throws, an empty object is used so the records are still passed on.
            val newWrapper: s = try {
                manager.genMeta(metadata)
            } catch (_: Exception) {
                s()
            }
            manager.newWrapper(manager.records, newWrapper)
        } catch (_: Exception) {
        }
        // Only the main thread opened a trace above, so only it closes one here.
        if (isMainThread) {
            TraceMonitor.endTrace(
                "run",
                "com/dalveren/alpha/alphastart/task/TaskRecordManager\$uploadData\$1",
                "runnable"
            )
        }
        CpuAsmEntry.asmRunnableEntry(
            threadStartTime,
            "java/lang/Object-com/dalveren/alpha/alphastart/task/TaskRecordManager\$uploadData\$1"
        )
    }
}
