/*
 * A collector is given each visited view with its visible rect and the frame's uptime, and returns
 * a node only for content it recognises.
 */
package com.dalveren.luban.common.lcp.collectors

import android.graphics.Rect
import android.view.View
import com.dalveren.luban.common.lcp.LcpNode

/** Decides whether a view is page content: its node (with the view's visible [rect]), or null. */
interface LcpDataCollector {
    fun collect(view: View, rect: Rect, time: Long): LcpNode?
}
