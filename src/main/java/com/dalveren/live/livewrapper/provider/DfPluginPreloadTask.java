package com.dalveren.live.livewrapper.provider;

import com.dalveren.live.livewrapper.utils.DynamicFeatureLoader;

/**
 * Preloads the live-tech dynamic feature module ahead of first use.
 */
public final class DfPluginPreloadTask implements Runnable {

    public DfPluginPreloadTask() {
    }

    @Override
    public final void run() {
        DynamicFeatureLoader.load("dfpluginlivetech");
    }
}
