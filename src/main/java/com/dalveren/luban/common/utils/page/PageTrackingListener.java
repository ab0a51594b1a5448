/*
 * PageTrackerHolder.getPageId(Activity) checks for this interface and reads the page id from its
 * tracking.
 */
package com.dalveren.luban.common.utils.page;

/** Implemented by activities and views whose page the tracker follows. */
public interface PageTrackingListener {
    PageTracking getPageTracking();
}
