/*
 * A frame layout that stands for a React Native tab. It reports its screen name as the module name
 * and keeps the props event, lazy and transparent flags as read-only properties. It has no page
 * tracking, and every lifecycle call does nothing.
 */
package com.dalveren.app.container.rn.ui.home.react

import android.content.Context
import android.widget.FrameLayout
import com.dalveren.app.container.rn.base.ReactTabView2
import com.dalveren.luban.common.utils.page.PageTracking

/**
 * A React Native screen shown as a tab inside a native page.
 */
open class ReactTabView(
    context: Context,
    val screenName: String,
    val propsEvent: String,
    val isLazy: Boolean,
    val isTransparent: Boolean
) : FrameLayout(context), ReactTabView2 {

    /** Whether the tab may show its page; always, unless a subclass says otherwise. */
    open fun isConditionMet(): Boolean = true

    /**
     * The module name is the constructor's screenName unchanged.
     */
    override fun getModuleName(): String = screenName

    // The page's tracking and lifecycle belong to its React root, which the JS engine runs; it does
    // not run here, so the tab has no tracking and nothing to start or stop.
    override fun getPageTracking(): PageTracking? = null

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
