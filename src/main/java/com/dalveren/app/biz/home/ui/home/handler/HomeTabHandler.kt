/*
 * Drives the activity's tab bar and tab manager; the only state it holds is the home icon state,
 * which it mirrors onto the bar's default tab view.
 */
package com.dalveren.app.biz.home.ui.home.handler

import com.dalveren.app.biz.home.routes.hometab.HomeTabRoute
import com.dalveren.app.biz.home.ui.home.HomeActivity

/** Works the home screen's bottom bar: which tab is open and which icon its home tab shows. */
class HomeTabHandler(private val activity: HomeActivity) {

    /** The home tab's icon: 0 the home icon, 1 the swipe-up icon (back to the top of the page). */
    var homeIconState = 0
        private set

    /**
     * State 1 activates the tagged default-tab view and any other value deactivates it; if no view
     * carries the tag, only the stored state changes.
     */
    fun setHomeIconState(state: Int) {
        homeIconState = state
        activity.tabBar.findViewWithTag<android.view.View>(HomeTabRoute.DEFAULT_TAB_ID)?.isActivated = state == 1
    }

    /** Opens the tab at [index] of the bar. */
    fun setTab(index: Int) {
        // An index outside the tab components does nothing, for example setTab(-1).
        activity.tabManager.tabComponents.getOrNull(index)?.let { activity.selectTab(it.id) }
    }
}
