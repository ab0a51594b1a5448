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
        implements dagger.internal.d<SdkModule> {
    public final LaunchSdkModule module;

    public final dagger.internal.d<UiLifecycleModule> uiLifecycleModuleProvider;

    public final dagger.internal.d<NavigatorModule> navigatorModuleProvider;

    public SdkModuleProvider(
            LaunchSdkModule module,
            dagger.internal.d<UiLifecycleModule> uiLifecycleModuleProvider,
            dagger.internal.d<NavigatorModule> navigatorModuleProvider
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
        dagger.internal.c.c(sdkModule);
        return sdkModule;
    }
}
