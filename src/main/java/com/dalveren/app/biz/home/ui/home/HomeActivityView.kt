/*
 * A LinearLayout that, while it is being constructed, creates a tracking helper bound to itself
 * and exposes it to Java as a plain nullable field.
 */
package com.dalveren.app.biz.home.ui.home

import android.content.Context
import android.widget.LinearLayout
import com.dalveren.app.biz.home.ui.home.tracking.HomeTrackingHelper

/** The home screen's root view: the tab page above the bottom bar, with the screen's tracking. */
class HomeActivityView(context: Context) : LinearLayout(context) {
    @JvmField
    var trackingHelper: HomeTrackingHelper? = HomeTrackingHelper(this)
}
