package com.dalveren.leego.packagemanager;

/**
 * Stand-in for the DRE (leego) renderer's asset manager, an outside rendering engine that is not
 * rebuilt here: it records the bundles asked to update to their latest assets and does nothing else.
 */
public final class DREAssetManager {
    public static final DREAssetManager INSTANCE = new DREAssetManager();

    public final java.util.List<String> updatedBundles = new java.util.concurrent.CopyOnWriteArrayList<>();

    private DREAssetManager() {
    }

    public void updateLatestAssets(String bundleId) {
        updatedBundles.add(bundleId);
    }
}
