/*
 * Counterpart of ITabSwitchListener, for the moment a tab page stops being visible.
 */
package com.dalveren.luban.common.utils.page

import android.content.Context

/** Told when a tab page inside [tab] is hidden; [time] in wall-clock ms. */
interface ITabHideListener {
    fun onTabHide(tab: Context, tracking: PageTracking, time: Long)
}
