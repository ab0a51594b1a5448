/*
 * Holds one for-you answer. Its caller sets the list, the stored time and the interval. cached has
 * only a getter, so it stays false unless something sets it by reflection.
 */
package com.dalveren.sz.bizcommon.mixtab.livedata;

import java.util.List;

/**
 * The mix tab's for-you answer: its items, whether it came from the cache, when it was stored
 * (local time, ms) and after how long (ms) the next one is asked for.
 */
public class MixTabForYouResponseEntity {
    private List<MixTabForYouItem> list;
    private boolean cached;
    private long localTimestamp;
    private int nextInterval;

    public List<MixTabForYouItem> getList() {
        return list;
    }

    public void setList(List<MixTabForYouItem> list) {
        this.list = list;
    }

    public boolean getCached() {
        return cached;
    }

    public long getLocalTimestamp() {
        return localTimestamp;
    }

    public void setLocalTimestamp(long localTimestamp) {
        this.localTimestamp = localTimestamp;
    }

    public void setNextInterval(int nextInterval) {
        this.nextInterval = nextInterval;
    }
}
