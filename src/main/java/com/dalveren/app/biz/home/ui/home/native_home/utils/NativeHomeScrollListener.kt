/*
 * Declares calls only, with no state or default behaviour; each implementer decides what the calls
 * do, and nothing here fixes an order between the scroll start, stop and idle calls.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils

/** Hears the native home list's scrolling on behalf of the bottom bar's home tab. */
interface NativeHomeScrollListener {
    /** The home tab was tapped while the home page shows: back to the top of the list. */
    fun scrollHomeToTop()

    fun canScrollUp(): Boolean

    fun showSwipeUpHintDelayed()

    fun onScrollStarted()

    fun onScrollStopped()

    fun onScrollIdle()

    /** The list scrolled: the home tab's icon follows where the Daily Discover section is. */
    fun handleHomeTabIconChange()
}
