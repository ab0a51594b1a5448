/*
 * Each getter returns a function rather than the object, so the caller decides when the precache
 * handler or preload config is produced.
 */
package com.dalveren.app.commonbiz.baseui.base.ui.decouple;

import kotlin.jvm.functions.Function0;

/**
 * The DRE business module's pieces that the container's start uses, looked up through the
 * ServiceRouter: the precache handler and the launch preload config. Any provider may be missing.
 */
public interface DreBizService {
    Function0<DrePrecacheHandler> getPrecacheHandlerProvider();

    Function0<LaunchPreloadConfig> getLaunchPreloadConfigProvider();
}
