package com.dalveren.app.biz.home.ui.home.tracking

import android.view.View

/** The home screen's tracking, posted on its root [view]. */
class HomeTrackingHelper(@JvmField val view: View)
