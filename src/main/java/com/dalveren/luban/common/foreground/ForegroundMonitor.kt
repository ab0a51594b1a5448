/*
 * Both members read the same volatile flag, so they always agree; isAppForeground returns it boxed
 * and never null.
 */
package com.dalveren.luban.common.foreground

/** Whether the app is in the foreground now, as [AppForegroundMgr] follows it. */
object ForegroundMonitor {
    val appForeground: Boolean get() = AppForegroundMgr.isForeground

    fun isAppForeground(): Boolean? = AppForegroundMgr.isForeground
}
