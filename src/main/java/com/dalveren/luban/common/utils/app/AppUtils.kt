package com.dalveren.luban.common.utils.app

import android.app.Application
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

    @JvmStatic
    fun appId(): Int = apmAppId

    /** The app's version name, "" while the SDK has no context. */
    @JvmStatic
    fun appVersion(): String = CommonInfo().appVersion

    /** The name of this process, or null when it cannot be read. */
    @JvmStatic
    fun processName(): String? {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        val context = AppContextHolder.context ?: return null
        val pid = Process.myPid()
        val manager = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as? android.app.ActivityManager
        return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    /** True when [className] lies in one of the project's [packages]. */
    @JvmStatic
    fun isInProject(className: String, packages: Collection<String>): Boolean =
        packages.any { className.startsWith(it) }
}
