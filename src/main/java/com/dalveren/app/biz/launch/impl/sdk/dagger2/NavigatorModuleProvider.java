package com.dalveren.app.biz.launch.impl.sdk.dagger2;

import com.dalveren.app.biz.shopeecommonbiz.sdk.CommonBizSdkFactory;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.navigator.Navigator;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;

/**
 * Builds the navigator module through CommonBizSdkFactory from the router. The module field is
 * stored but not read here.
 */
public final class NavigatorModuleProvider
        implements javax.inject.Provider<NavigatorModule> {
    public final LaunchSdkModule module;

    public final javax.inject.Provider<Navigator> navigatorProvider;

    public NavigatorModuleProvider(
            LaunchSdkModule module,
            javax.inject.Provider<Navigator> navigatorProvider
    ) {
        this.module = module;
        this.navigatorProvider = navigatorProvider;
    }


    @Override
    public NavigatorModule get() {
        Navigator navigator = navigatorProvider.get();
        // As in UiLifecycleModuleProvider, a missing factory throws at this call.
        NavigatorModule navigatorModule =
                ServiceRouter.INSTANCE.getService(CommonBizSdkFactory.class)
                        .getNavigatorModule(navigator);
        dagger.internal.Preconditions.checkNotNullFromProvides(navigatorModule);
        return navigatorModule;
    }
}
