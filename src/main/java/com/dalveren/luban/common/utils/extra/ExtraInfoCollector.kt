/*
 * Writes foreground state, current page and Java heap figures into an ImportantExtraInfo the
 * caller owns; it changes the argument and returns nothing.
 */
package com.dalveren.luban.common.utils.extra

import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.page.PageTrackerHolder

/** Fills the extra info of a portal event with the app's state at the time of the event. */
object ExtraInfoCollector {
    @JvmStatic
    fun aopExtraInfo(info: PortalInfo.ImportantExtraInfo) {
        val runtime = Runtime.getRuntime()
        info.foreground = AppForegroundMgr.isForeground
        // Before any page has been shown this is "", because the holder starts from an empty page.
        info.pageId = PageTrackerHolder.currentPage()?.pageId
        // Used heap in KB is total minus free, e.g. (64 MB − 16 MB) / 1024 = 49 152 KB.
        info.javaHeapMem = ((runtime.totalMemory() - runtime.freeMemory()) / 1024).toInt()
        // Headroom before an OutOfMemoryError: the heap can still grow by max − total, plus what
        // is free inside it. E.g. 256 MB − 64 MB + 16 MB = 208 MB, which is 212 992 KB.
        info.freeMemoryUntilOOME = ((runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) / 1024).toInt()
    }
}
