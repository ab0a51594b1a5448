/*
 * Counterpart of ITabHideListener; tracking identifies the tab page switched to.
 */
package com.dalveren.luban.common.utils.page

import android.content.Context

/** Told when a tab page inside [tab] is switched to; [time] in wall-clock ms. */
interface ITabSwitchListener {
    fun onSwitch(tab: Context, tracking: PageTracking, time: Long)
}
