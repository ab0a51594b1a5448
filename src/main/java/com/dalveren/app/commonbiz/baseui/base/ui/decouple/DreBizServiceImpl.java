/*
 * Hands out one precache handler, made with the service and shared by every call, and a preload
 * config rebuilt on each call from DreInit.initSuccess, so the config reflects that flag when the
 * function runs, not when the service was created.
 */
package com.dalveren.app.commonbiz.baseui.base.ui.decouple;

import com.dalveren.app.container.dre.DreInit;

import kotlin.jvm.functions.Function0;

/**
 * The DRE business module's service, put in the ServiceRouter at the application's start: the
 * DataBridge precache handler, and the launch preload config, on once the DRE start has given the
 * asset manager its assets.
 */
public final class DreBizServiceImpl implements DreBizService {
    private final DrePrecacheHandler precacheHandler = new DataBridgePrecacheHandler();

    @Override
    public Function0<DrePrecacheHandler> getPrecacheHandlerProvider() {
        return () -> precacheHandler;
    }

    @Override
    public Function0<LaunchPreloadConfig> getLaunchPreloadConfigProvider() {
        return () -> new LaunchPreloadConfig(DreInit.initSuccess);
    }
}
