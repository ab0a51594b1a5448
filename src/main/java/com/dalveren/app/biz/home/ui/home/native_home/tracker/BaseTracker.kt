package com.dalveren.app.biz.home.ui.home.native_home.tracker

/** What the homepage's trackers share. */
object BaseTracker {
    /**
     * The device risk token reports carry; the security SDK that issues it is not in the build, so
     * it is empty.
     */
    @JvmField
    val riskToken: Lazy<String> = lazy { "" }
}
