package com.dalveren.live.livewrapper.network.preload;

import com.dalveren.live.livewrapper.abtest.AbTestConfig;

/**
 * Clears both in-flight flags and then runs a player preload that was deferred while a request was
 * running.
 */
public final class PreloadResetRunnable implements Runnable {

    @Override
    public void run() {
        PreloadManager.isRequesting = false;
        PreloadManager.isPlayRequesting = false;

        PreloadManager.notifyRequestFinished();
        if (PreloadManager.playerPreloadPending && !AbTestConfig.isPlayerPreloadDisabled()) {
            PreloadManager.preloadPlayer();
        }

    }
}
