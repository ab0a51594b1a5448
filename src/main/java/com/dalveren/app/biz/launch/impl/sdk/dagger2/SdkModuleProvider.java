package com.dalveren.app.biz.launch.impl.sdk.dagger2;

import com.dalveren.app.biz.launch.impl.sdk.modules.DefaultSdkModule;
import com.dalveren.app.biz.shopeecommonbiz.sdk.CommonBizSdkFactory;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.ui.lifecycle.UiLifecycleModule;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;

/**
 * Builds the SdkModule from the UI lifecycle and navigator modules, with DefaultSdkModule supplied
 * as the third argument.
 */
public final class SdkModuleProvider
        implements javax.inject.Provider<SdkModule> {
    public final LaunchSdkModule module;

    public final javax.inject.Provider<UiLifecycleModule> uiLifecycleModuleProvider;

    public final javax.inject.Provider<NavigatorModule> navigatorModuleProvider;

    public SdkModuleProvider(
            LaunchSdkModule module,
            javax.inject.Provider<UiLifecycleModule> uiLifecycleModuleProvider,
            javax.inject.Provider<NavigatorModule> navigatorModuleProvider
    ) {
        this.module = module;
        this.uiLifecycleModuleProvider = uiLifecycleModuleProvider;
        this.navigatorModuleProvider = navigatorModuleProvider;
    }


    @Override
    public SdkModule get() {
        // Both dependencies are resolved before the factory call.
        UiLifecycleModule uiLifecycleModule = uiLifecycleModuleProvider.get();
        NavigatorModule navigatorModule = navigatorModuleProvider.get();
        SdkModule sdkModule =
                ServiceRouter.INSTANCE.getService(CommonBizSdkFactory.class)
                        .getSdkModule(
                                uiLifecycleModule,
                                navigatorModule,
                                new DefaultSdkModule()
                        );
        dagger.internal.Preconditions.checkNotNullFromProvides(sdkModule);
        return sdkModule;
    }
}
