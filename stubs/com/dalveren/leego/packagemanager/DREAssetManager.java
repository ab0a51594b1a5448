package com.dalveren.leego.packagemanager;

/**
 * Stand-in for the DRE (leego) renderer's asset manager, an outside rendering engine that is not
 * rebuilt here: it records the bundles asked to update to their latest assets and the CCMS asset list it is
 * given, and does nothing else.
 */
public final class DREAssetManager {
    public static final DREAssetManager INSTANCE = new DREAssetManager();

    public final java.util.List<String> updatedBundles = new java.util.concurrent.CopyOnWriteArrayList<>();

    private DREAssetManager() {
    }

    /** The CCMS module names of the last asset list the app read, or null when CCMS had none. */
    public static volatile java.util.List<String> ccmsAssetList;

    public static void updateCCMSAssetList(java.util.List<String> moduleNames) {
        ccmsAssetList = moduleNames;
    }

    public void updateLatestAssets(String bundleId) {
        updatedBundles.add(bundleId);
    }
}
