/*
 * Keeps lifecycle members in attach order, each only once. Show, hide and destroy reach all of
 * them in that order, and destroy then empties the list.
 */
package com.dalveren.app.commonbiz.baseui.util

import com.dalveren.app.commonbiz.baseui.ui.base.ViewLifecycle

/** The presenters of one screen: attached ones are told when the screen shows, hides and goes away. */
class ScopeManager {
    private val members = ArrayList<ViewLifecycle>()

    fun attach(member: ViewLifecycle) {
        // contains uses equals, so attaching the same member twice keeps one entry and it is told
        // once per event.
        if (!members.contains(member)) members.add(member)
    }

    fun onShow() = members.forEach { it.onShow() }

    fun onHide() = members.forEach { it.onHide() }

    fun onDestroy() {
        members.forEach { it.onDestroy() }
        members.clear()
    }
}
