package com.dalveren.luban.common.utils.page;

import android.app.Activity;

import com.dalveren.luban.api.IPageInfoApi;

/**
 * Holds the current page and the page the user came from. The page tracker moves it on with
 * onPageShow; readers get "" while no page has been shown.
 */
public final class PageTrackerHolder implements IPageInfoApi {
    private static final PageTrackingInfo EMPTY = new PageTrackingInfo("");

    public static final PageTrackerHolder instance = new PageTrackerHolder();

    /** Java access in the form PageTrackerHolder.Companion.get(). */
    public static final Companion Companion = new Companion();

    private volatile PageTrackingInfo current = EMPTY;
    private volatile String fromPage = "";

    private PageTrackerHolder() {}

    public static final class Companion {
        private Companion() {}

        public PageTrackerHolder get() {
            return instance;
        }
    }

    /** The tracker that follows the pages. */
    public static PageTrackerHolder tracker() {
        return instance;
    }

    /** The page shown now. */
    public static PageTrackingInfo currentPage() {
        return instance.current;
    }

    /** Makes the page of the given tracking the current one; the old current becomes the from-page. */
    public void onPageShow(PageTracking tracking) {
        PageTrackingInfo info = tracking == null ? null : tracking.getPageTrackingInfo();
        if (info == null) {
            return;
        }
        synchronized (this) {
            if (!info.getPageId().equals(current.getPageId())) {
                fromPage = current.getPageId();
            }
            current = info;
        }
    }

    public String currentPageId() {
        return current.getPageId();
    }

    @Override
    public String getPageId() {
        return currentPageId();
    }

    @Override
    public String getPageId(Activity activity) {
        if (activity instanceof PageTrackingListener) {
            PageTracking tracking = ((PageTrackingListener) activity).getPageTracking();
            PageTrackingInfo info = tracking == null ? null : tracking.getPageTrackingInfo();
            if (info != null) {
                return info.getPageId();
            }
        }
        return currentPageId();
    }

    public String getFromPage() {
        return fromPage;
    }
}
