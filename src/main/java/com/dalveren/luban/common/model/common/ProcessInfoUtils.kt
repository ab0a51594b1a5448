/*
 * Stateless helpers that ask the platform about the running process. Each falls back to a harmless
 * default ("" or true) when an API is missing on the OS version or no context is set yet. The
 * process age is elapsedRealtime minus the process start on the same clock, truncated to whole
 * seconds. For example, 125 400 ms − 5 400 ms = 120 000 ms gives 120.
 */
package com.dalveren.luban.common.model.common

import android.app.Application
import android.os.Build
import android.os.Process
import android.os.SystemClock
import com.dalveren.luban.common.utils.app.AppUtils
import android.webkit.WebView
import com.dalveren.luban.common.utils.context.AppContextHolder

/** Facts about the app's process and what it runs with. */
object ProcessInfoUtils {
    /** The version of the system WebView, "" when none is known. */
    @JvmStatic
    fun getWebViewVersion(): String = try {
        // WebView.getCurrentWebViewPackage needs API 26, so older devices get "". Any failure
        // while loading the WebView provider is caught below.
        if (Build.VERSION.SDK_INT >= 26) WebView.getCurrentWebViewPackage()?.versionName ?: "" else ""
    } catch (t: Throwable) {
        ""
    }

    /** The name of this process, "" when it cannot be read. */
    @JvmStatic
    fun getProcessName(): String = AppUtils.processName() ?: ""

    /** How long this process has run, in seconds. */
    @JvmStatic
    fun getProcessDurationTimeSec(): Long =
        (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) / 1000
    /** True in the app's main process, the one named after the package (and when unknown). */
    @JvmStatic
    fun isMainProcess(): Boolean {
        val context = AppContextHolder.context ?: return true
        // Application.getProcessName needs API 28. Below that, every process counts as main, so
        // code gated on this also runs in secondary processes there.
        return Build.VERSION.SDK_INT < 28 || context.packageName == Application.getProcessName()
    }
}
