/*
 * Reads the window manager's list of root views by reflection. It then walks each view tree depth
 * first to count views and web views, and maps each root back to its activity to count distinct
 * activities. Both public functions take a fresh copy of the roots on each call, so each result
 * describes one moment.
 */
package com.dalveren.luban.common.utils.memory

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/**
 * Counts the app's live UI objects for the block and memory reports, from the window manager's
 * root views. Throws when the window manager cannot be read; callers catch it.
 */
object ScanSourceUtil {
    /** [0] all views, [1] activities, [2] web views. */
    @JvmStatic
    fun buildAction(): LongArray {
        val roots = rootViews()
        var views = 0L
        var webViews = 0L
        // A WebView is counted both in views and in webViews.
        roots.forEach { root ->
            walk(root) { view ->
                views++
                if (view is WebView) webViews++
            }
        }
        // Several roots can belong to one activity, e.g. its window and a dialog shown from it;
        // distinct counts that activity once. Roots whose context holds no activity are dropped.
        val activities = roots.mapNotNull { activityOf(it) }.distinct().size.toLong()
        return longArrayOf(views, activities, webViews)
    }

    /** [0] activities, [1] view roots. */
    @JvmStatic
    fun pageInfo(): LongArray {
        val roots = rootViews()
        // Roots outnumber activities when windows such as dialogs share an activity; e.g. one
        // activity with a dialog gives [1, 2].
        return longArrayOf(roots.mapNotNull { activityOf(it) }.distinct().size.toLong(), roots.size.toLong())
    }

    private fun rootViews(): List<View> {
        // WindowManagerGlobal is reached through reflection, so a missing class, method or field
        // throws here.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        // The copy is what gets walked, not the system's own list.
        @Suppress("UNCHECKED_CAST")
        return ArrayList(field.get(instance) as List<View>)
    }

    private fun activityOf(view: View): Activity? {
        var context = view.context
        // Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity is found; a
        // base context that is not a wrapper ends the loop with null.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    private fun walk(view: View?, each: (View) -> Unit) {
        if (view == null) return
        each(view)
        // Depth first, each parent before its children; the recursion is as deep as the view tree.
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), each)
    }
}
