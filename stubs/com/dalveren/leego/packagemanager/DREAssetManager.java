package com.dalveren.leego.packagemanager;

/**
 * Stand-in for the DRE (leego) renderer's asset manager, an outside rendering engine that is not
 * rebuilt here: it records the bundles asked to update to their latest assets and the CCMS asset list it is
 * given, and the asset provider and downloader the app hands it at its start; it finds a module's asset
 * among the configs the app's provider answers, and does nothing else.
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

    /** The app's asset provider and downloader, handed over at the app's start. */
    public volatile com.dalveren.leego.adapter.packagermanager.IDREAssetDataProvider assetDataProvider;
    public volatile com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader assetDownloader;

    public void init(com.dalveren.leego.adapter.packagermanager.IDREAssetDataProvider dataProvider,
                     com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader downloader) {
        assetDataProvider = dataProvider;
        assetDownloader = downloader;
    }

    public void updateLatestAssets(String bundleId) {
        updatedBundles.add(bundleId);
    }

    /** The asset of a module among the app provider's asset configs, or null. */
    public static com.dalveren.leego.adapter.packagermanager.model.DREAsset fetchAsset(String moduleName) {
        com.dalveren.leego.adapter.packagermanager.IDREAssetDataProvider provider = INSTANCE.assetDataProvider;
        if (provider == null) {
            return null;
        }
        for (com.dalveren.leego.adapter.packagermanager.model.DREAssetsConfig config : provider.fetchAssets()) {
            if (config != null && config.remoteAsset != null && moduleName.equals(config.remoteAsset.moduleName)) {
                return config.remoteAsset;
            }
        }
        return null;
    }
}
