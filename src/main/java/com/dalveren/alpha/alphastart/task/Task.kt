package com.dalveren.alpha.alphastart.task

import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.dalveren.alpha.alphastart.log.AlphaStartLogger
import com.dalveren.monitor.trace.TraceMonitor

/**
 * A task with an empty mId is rejected at construction.
 */
abstract class Task<R>(
    mId: String,
    isSync: Boolean
) : Runnable, Comparable<Task<R>> {

    private val subTasks = mutableListOf<Task<R>>()
    private val dependencies = mutableSetOf<Task<R>>()

    private val results = mutableListOf<R>()

    // Read in run(); nothing assigns it yet, so it reads null.
    private var alphaRuntime: Any? = null

    init {
        val alphaStartLogger = AlphaStartLogger()
        if (TextUtils.isEmpty(mId)) {
            throw IllegalArgumentException("task's mId can't be empty")
        }
    }

    /**
     * Every task compares equal, so ordering by this comparison leaves tasks in whatever order the
     * collection keeps.
     */
    override fun compareTo(other: Task<R>): Int {
        return 0
    }

    override fun run() {
        SystemClock.currentThreadTimeMillis()
        // A trace is begun only on the main thread; run() itself never ends it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TraceMonitor.beginTrace("run", "com/dalveren/alpha/alphastart/task/Task", "runnable")
        }
        val runtime = alphaRuntime
    }
}
