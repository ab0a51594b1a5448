/*
 * AppForegroundMgr calls these only on transitions, passing the name of the activity that started
 * or stopped.
 */
package com.dalveren.luban.common.foreground

/** Told when the app comes to the foreground or goes to the background (wall-clock ms). */
interface IAppForegroundListeners {
    fun onForeground(activityName: String?, timestamp: Long)

    fun onBackground(activityName: String?, timestamp: Long)
}
