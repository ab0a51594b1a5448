/*
 * Runs as one task in a fixed order: renderer components, engine pool bridges, the asset manager,
 * the launch-image binder, then the precache task. Two statics carry state beyond a run:
 * initSuccess for logging, and launchImageBinder so a rerun replaces its binder instead of
 * stacking another. The asset fetch here also fills the list that LaunchPreloadJob walks later.
 */
package com.dalveren.app.container.dre;

import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.biz.home.api.bridge.HomeBridgePackages;
import com.dalveren.app.container.dre.packagemanager.AssetConfigProvider;
import com.dalveren.app.container.dre.packagemanager.AssetDownloader;
import com.dalveren.dre.sra.SraComponents;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.leego.packagemanager.DREAssetManager;
import com.dalveren.leego.pool.DREEnginePool;
import com.dalveren.threadpool.ThreadPoolHolder;
import com.dalveren.threadpool.ThreadPoolType;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

/**
 * The DRE start, a launch task: hands the app's asset provider and downloader to the DRE asset
 * manager (after registering the list components with the renderer), then reads the asset list
 * once so the CCMS asset list reaches the manager; gives the homepage's DRE bridge packages to the
 * engine pool, whose engines make their modules; registers
 * the launch-image binder on the UI bus and hands the precache task to the IO pool.
 */
public final class DreInit implements ThreadTask {
    // Read by DreLaunchImageEventBinder's log; set once the asset manager has its provider,
    // downloader and first asset list.
    public static volatile boolean initSuccess;
    // The binder of the latest start; a later start takes it off the bus before registering its own.
    static DreLaunchImageEventBinder launchImageBinder;

    @Override
    public final Object onDoTask() {
        // The list components' builders go to the renderer first, so that pages can name them.
        SraComponents.register();
        // The homepage service or its bridge service may be missing. In that case
        // setBridgePackages is not called at all.
        HomepageService homepage = HomepageServiceProvider.get();
        HomeBridgePackages bridges = homepage == null ? null : homepage.getHomepageBridgeService();
        if (bridges != null) {
            DREEnginePool.INSTANCE.setBridgePackages(bridges.provideDREBridgePackages());
        }
        try {
            AssetConfigProvider provider = new AssetConfigProvider();
            DREAssetManager.INSTANCE.init(provider, new AssetDownloader());
            // The fetch runs only after init returns normally. If init throws, the fetch is
            // skipped and the catch below handles both.
            provider.fetchAssets();
            initSuccess = true;
        } catch (Exception e) {
            // A failed start is reported and leaves initSuccess false; the launch goes on.
            LuBanSDK.nonFatal().reportException(e);
        }
        // This sits outside the try, so the binder and the precache task are set up even when the
        // asset manager failed.
        if (launchImageBinder != null) {
            launchImageBinder.unregisterUI();
        }
        launchImageBinder = new DreLaunchImageEventBinder(this);
        launchImageBinder.registerUI();
        // The precache task is only queued on the IO pool; onDoTask returns without waiting for
        // it.
        ThreadPoolHolder.instance.executor.execute(ThreadPoolType.IO, new DrePrecacheTask());
        return Unit.INSTANCE;
    }
}
