/*
 * Immutable page id holder; a null id is stored as "", so getPageId never returns null.
 */
package com.dalveren.luban.common.utils.page;

/** What the page tracker knows of one page: its id. */
public class PageTrackingInfo {
    private final String pageId;

    public PageTrackingInfo(String pageId) {
        this.pageId = pageId == null ? "" : pageId;
    }

    public String getPageId() {
        return pageId;
    }
}
