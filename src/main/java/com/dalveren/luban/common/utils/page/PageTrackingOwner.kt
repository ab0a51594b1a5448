/*
 * pageTracking is nullable, so a screen may have no tracking to give.
 */
package com.dalveren.luban.common.utils.page

/** A screen that carries the tracking of its page. */
interface PageTrackingOwner {
    val pageTracking: PageTracking?
}
