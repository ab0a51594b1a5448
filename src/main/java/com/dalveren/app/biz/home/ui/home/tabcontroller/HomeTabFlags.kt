/*
 * Plain mutable fields, read and written directly from Java through @JvmField, with no locking;
 * tabParams builds a fresh object on every read, so one caller's changes never reach the next.
 */
package com.dalveren.app.biz.home.ui.home.tabcontroller

import com.google.gson.JsonObject

/**
 * The switches the bottom tabs are built with. Each is off until the app's configuration turns it
 * on, so the live streaming and feed tabs are web and native pages, and pages draw above the bar.
 */
object HomeTabFlags {
    @JvmField
    var liveStreamingRnEnabled = false

    @JvmField
    var feedRnEnabled = false

    @JvmField
    var videoBottomTabEnabled = false

    /** The props every React Native tab page is given: it is shown as a tab. */
    @JvmStatic
    val tabParams: JsonObject
        get() = JsonObject().apply { addProperty("is_tab", true) }
}
