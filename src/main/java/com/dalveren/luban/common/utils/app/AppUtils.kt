/*
 * Process-wide facts and hooks the SDK reads. The APM app id and the JS heap collector are
 * volatile fields: the host app sets them and any thread reads them. Version, process name and top
 * activity are looked up from the system on every call.
 */
package com.dalveren.luban.common.utils.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.utils.context.AppContextHolder

/** Facts about the app the SDK runs in. */
object AppUtils {
    /** The app's id at the APM back end; the app sets it before reports are made (0 until then). */
    @JvmStatic
    @Volatile
    var apmAppId: Int = 0

    /**
     * Plain read of apmAppId. No caching is done, so a later change by the app is seen on the next
     * call.
     */
    @JvmStatic
    fun appId(): Int = apmAppId

    /** The app's version name, "" while the SDK has no context. */
    @JvmStatic
    fun appVersion(): String = CommonInfo().appVersion

    /** The name of this process, or null when it cannot be read. */
    @JvmStatic
    fun processName(): String? {
        // API 28 and later can name the process without a context or a system service call.
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        // Below 28, the pid is looked up among the running app processes; with no context, or when
        // the pid is not listed, the result is null.
        val context = AppContextHolder.context ?: return null
        val pid = Process.myPid()
        // as? gives null instead of throwing if the service cannot be cast.
        val manager = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as? android.app.ActivityManager
        return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    /** True when [className] lies in one of the project's [packages]. */
    @JvmStatic
    fun isInProject(className: String, packages: Collection<String>): Boolean =
        packages.any { className.startsWith(it) }

    /**
     * Reads the JS engine's heap of an activity's page; the app sets one when its pages run on a
     * JS engine. The default knows no JS runtime and schedules nothing.
     */
    @JvmStatic
    @Volatile
    var jsHeapCollector: JsHeapCollector = object : JsHeapCollector {
        override fun collectJsHeapInfo(activity: Activity, force: Boolean, callback: (Map<*, *>?) -> Unit) = false
    }

    /** The class name of the top activity of the app's task, "" when none is known. */
    @JvmStatic
    val currentActivityName: String
        get() = runCatching {
            // appTasks lists only this app's tasks, and the first task's top activity is taken.
            // runCatching turns any failure into "".
            val manager = AppContextHolder.context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            manager?.appTasks?.firstOrNull()?.taskInfo?.topActivity?.className
        }.getOrNull() ?: ""

    /**
     * Collects the JS heap of [activity]'s page and hands it to [callback] (null when it cannot be
     * read); false when the activity has no JS runtime to ask, and then [callback] is not called.
     */
    interface JsHeapCollector {
        fun collectJsHeapInfo(activity: Activity, force: Boolean, callback: (Map<*, *>?) -> Unit): Boolean
    }
}
