/*
 * The companion holds the process-wide manager. report builds a JSON object with "traces" and
 * "monitor" and hands it, with the extra data, to the listener. The delay, executor and listener
 * are each optional, and without a listener the report is built and dropped.
 */
package com.dalveren.alpha.alphastart

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dalveren.alpha.alphastart.task.AlphaTask
import com.google.gson.JsonObject
import java.util.concurrent.Executor

/**
 * Gathers the launch's start-up traces and hands them, as one report, to the completion listener.
 * [jsReady] tells the task recorder whether the React Native bundle has started, which picks the
 * host timings over the business ones.
 */
class AlphaManager(
    val context: Context?,
    val listener: AlphaTask.OnCompleteListener?,
    val executor: Executor?,
    val extra: JsonObject?
) {
    /**
     * Volatile, so a write on one thread is seen by a reader on another.
     */
    @Volatile
    var jsReady: Boolean = false

    /**
     * Reports the traces (name to value) and the monitor's traces after [delayMs] milliseconds:
     * each map becomes an object of the report, its values written as text.
     */
    fun report(traces: Map<*, *>, monitorTraces: Map<*, *>, delayMs: Long) {
        val task = Runnable {
            val report = JsonObject()
            report.add("traces", toJson(traces))
            report.add("monitor", toJson(monitorTraces))
            listener?.onComplete(report, extra ?: JsonObject())
        }
        // execute returns Unit, so the elvis falls back to running inline only when there is no
        // executor.
        val run = Runnable { executor?.execute(task) ?: task.run() }
        // A positive delay posts to the main looper, so the hand-off happens on the main thread; a
        // zero or negative delay runs at once on the caller's thread.
        if (delayMs > 0L) {
            Handler(Looper.getMainLooper()).postDelayed(run, delayMs)
        } else {
            run.run()
        }
    }

    private fun toJson(map: Map<*, *>): JsonObject {
        val json = JsonObject()
        for ((key, value) in map) {
            // Values become text, so 120 becomes "120"; a null value becomes JSON null through
            // Gson's addProperty, and keys that print alike keep the last value.
            json.addProperty(key.toString(), value?.toString())
        }
        return json
    }

    companion object {
        /** The one manager of the process. */
        @JvmStatic
        @Volatile
        var instance: AlphaManager? = null

        /** The same manager as [instance], under the name the task recorder uses. */
        @JvmStatic
        var alpha: AlphaManager?
            get() = instance
            set(value) {
                instance = value
            }
    }
}
