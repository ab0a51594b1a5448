/*
 * getPageTrackingInfo may return null; PageTrackerHolder then ignores the show or falls back to
 * the current page.
 */
package com.dalveren.luban.common.utils.page;

/** A page's tracking handle, held by the screen or tab that shows the page. */
public interface PageTracking {
    PageTrackingInfo getPageTrackingInfo();
}
