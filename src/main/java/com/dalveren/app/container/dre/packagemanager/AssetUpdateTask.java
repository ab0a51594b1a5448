package com.dalveren.app.container.dre.packagemanager;

import com.dalveren.leego.packagemanager.DREAssetManager;

/**
 * Runs the latest-asset update for one bundle, e.g. when posted to another thread.
 */
public final class AssetUpdateTask implements Runnable {
    public final String bundleId;

    public AssetUpdateTask(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public final void run() {
        DREAssetManager.INSTANCE.updateLatestAssets(this.bundleId);
    }
}
