package com.dalveren.live.livewrapper.network.preload;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;

public final class PreloadFlagRunnable implements Runnable {

    public final boolean force;

    public PreloadFlagRunnable(boolean force) {
        this.force = force;
    }

    @Override
    public void run() {
        PreloadManager.isRequesting = false;
        PreloadManager.isPlayRequesting = false;

        PreloadManager.notifyRequestFinished();
        // On a non-forced finish, the delayed preload is rescheduled unless preloading was
        // stopped. Cancelling first keeps at most one pending copy.
        if (!force && !PreloadManager.isPreloadStopped && PreloadManager.isDelayPreloadEnabled) {
            PreloadManager.PreloadRunnable runnable = PreloadManager.preloadRunnable;
            ThreadManager.getInstance()
                .cancel(runnable);
            ThreadManager.getInstance()
                .postDelayed(PreloadManager.preloadDelay, runnable);
        }
        // A deferred player preload runs only on forced completion.
        if (force && PreloadManager.playerPreloadPending && !AbTestConfig.isPlayerPreloadDisabled()) {
            PreloadManager.preloadPlayer();
        }

    }
}
