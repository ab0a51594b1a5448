package com.dalveren.app.container.web.web1.cache;

/**
 * Triggers a due-check refresh only when the given key has no download in progress.
 */
public final class CacheKeyCheckTask implements Runnable {
    public final String key;

    public CacheKeyCheckTask(String str) {
        this.key = str;
    }

    @Override
    public final void run() {
        // Skipping while downloadingBizIds holds the key avoids starting a refresh alongside an
        // active download of the same id.
        if (!CacheFileManager.downloadingBizIds.containsKey(this.key)) {
            CacheFileManager.INSTANCE.refreshCacheIfDue();
        }
    }
}
