package com.dalveren.live.livewrapper.network.preload;

import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouItem;

public final class MixTabPreloadRunnable implements Runnable {

    public final MixTabForYouItem item;

    public MixTabPreloadRunnable(MixTabForYouItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        PreloadManager.isRequesting = false;
        PreloadManager.isPlayRequesting = false;
        PreloadManager.notifyRequestFinished();
        // A player preload that was waiting runs only when no item was returned.
        if (item == null && PreloadManager.playerPreloadPending && !AbTestConfig.isPlayerPreloadDisabled()) {
            PreloadManager.preloadPlayer();
        }
    }
}
