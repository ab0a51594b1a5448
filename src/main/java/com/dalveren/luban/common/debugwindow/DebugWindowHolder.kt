/*
 * Keeps one process-wide slot for the debug window module. Callers read it through uiModule() and
 * must handle null while no module is set.
 */
package com.dalveren.luban.common.debugwindow

import android.content.Context
import com.dalveren.luban.api.ui.DebugButtonItem

/** Holds the SDK's debug window UI module, which the app may set; null while it has none. */
object DebugWindowHolder {
    /** The debug window: module buttons, the modules' last results, and their detail view. */
    interface UiModule {
        fun updateButton(item: DebugButtonItem)

        fun getCache(key: String): Any?

        fun showApmDetails(context: Context, info: Any?)
    }

    /**
     * Volatile, so a module set on one thread is seen at once by uiModule callers on other
     * threads.
     */
    @JvmStatic
    @Volatile
    var module: UiModule? = null

    @JvmStatic
    fun uiModule(): UiModule? = module
}
