/*
 * Each run sends one impression with fixed target, section and page names and no extra data.
 */
package com.dalveren.app.biz.home.ui.home.tracking

import com.dalveren.app.biz.home.ui.home.native_home.tracker.trackHomeImpression

/** Logs the impression of the home tab's swipe-up hint. */
class SwipeUpHintTrackingRunnable : Runnable {
    override fun run() {
        trackHomeImpression("swipe_up_hint", "bottom_tab", "home", "event/home/bottom_tab_impression", emptyList())
    }
}
