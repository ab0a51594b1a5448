package com.dalveren.app.container.dre;

import com.dalveren.app.container.dre.packagemanager.AssetConfigProvider;
import com.dalveren.app.container.dre.packagemanager.AssetDownloader;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.leego.packagemanager.DREAssetManager;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

/**
 * The DRE start, a launch task: hands the app's asset provider and downloader to the DRE asset
 * manager, then reads the asset list once so the CCMS asset list reaches the manager.
 */
public final class DreInit implements ThreadTask {
    // Read by DreLaunchImageEventBinder's log; set once the asset manager has its provider,
    // downloader and first asset list.
    public static volatile boolean initSuccess;

    @Override
    public final Object onDoTask() {
        try {
            AssetConfigProvider provider = new AssetConfigProvider();
            DREAssetManager.INSTANCE.init(provider, new AssetDownloader());
            provider.fetchAssets();
            initSuccess = true;
        } catch (Exception e) {
            // A failed start is reported and leaves initSuccess false; the launch goes on.
            LuBanSDK.nonFatal().reportException(e);
        }
        return Unit.INSTANCE;
    }
}
