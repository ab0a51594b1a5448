package com.dalveren.app.biz.launch.impl.sdk.dagger2;

import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.app.biz.shopeecommonbiz.sdk.CommonBizSdkFactory;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sdk.modules.ui.lifecycle.UiLifecycleModule;

/**
 * Builds the UI lifecycle module through CommonBizSdkFactory from the router. The module field is
 * stored but not read here.
 */
public final class UiLifecycleModuleProvider
        implements javax.inject.Provider<UiLifecycleModule> {
    public final LaunchSdkModule module;

    public final javax.inject.Provider<AppLifecycleObserver> applicationLifecycleProvider;

    public UiLifecycleModuleProvider(
            LaunchSdkModule module,
            javax.inject.Provider<AppLifecycleObserver> applicationLifecycleProvider
    ) {
        this.module = module;
        this.applicationLifecycleProvider = applicationLifecycleProvider;
    }

    @Override
    public UiLifecycleModule get() {
        AppLifecycleObserver appLifecycleObserver = applicationLifecycleProvider.get();
        // The factory result is dereferenced directly, so an unregistered factory throws here.
        UiLifecycleModule uiLifecycleModule =
                ServiceRouter.INSTANCE.getService(CommonBizSdkFactory.class)
                        .getUiLifecycleModule(appLifecycleObserver);
        dagger.internal.Preconditions.checkNotNullFromProvides(uiLifecycleModule);
        return uiLifecycleModule;
    }
}
