// Stand-in for the DRE (leego) renderer's page context: the page id, its count of native views and
// the image business id its images are loaded under.
package com.dalveren.leego.renderv3.vaf.framework;

import java.util.concurrent.atomic.AtomicInteger;

public class VVPageContext {
    private final long pageId;
    private final AtomicInteger totalViewCount = new AtomicInteger();
    private volatile int imageBizId;

    public VVPageContext(long pageId) {
        this.pageId = pageId;
    }

    public long getPageId() {
        return pageId;
    }

    public AtomicInteger getTotalViewCount() {
        return totalViewCount;
    }

    public int getImageBizId() {
        return imageBizId;
    }

    public void setImageBizId(int imageBizId) {
        this.imageBizId = imageBizId;
    }

    /** Whether the page's translation mode persists into the contexts of its lists (dre part). */
    private volatile boolean toggleFlagPersist;

    public boolean getToggleFlagPersist() {
        return toggleFlagPersist;
    }

    public void setToggleFlagPersist(boolean persist) {
        this.toggleFlagPersist = persist;
    }
}
