/*
 * Shares a done flag and a weakly held view set across threads.
 */
package com.dalveren.app.biz.home.ui.home.native_home.monitor

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

/** The launch's render tracking: the views watched until the first screen is done. */
object RenderTracker {
    @Volatile
    @JvmStatic
    var finished = false

    /**
     * Weak keys let a discarded view drop out without removal; iteration needs a lock on the set.
     */
    @JvmStatic
    val trackedViews: MutableSet<View> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))
}
