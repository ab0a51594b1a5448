/*
 * Holds a concurrent set of keys that any thread can add to or read, process-wide.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import java.util.concurrent.ConcurrentHashMap

/** The home campaign's tracking: its parts whose impression was logged. */
object HomeCampaignTracker {
    @JvmField
    val viewImpressionTracked: MutableSet<String> = ConcurrentHashMap.newKeySet()
}
