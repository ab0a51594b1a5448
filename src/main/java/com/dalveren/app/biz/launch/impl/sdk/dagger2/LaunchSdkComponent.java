package com.dalveren.app.biz.launch.impl.sdk.dagger2;

import com.dalveren.app.commonbiz.baseutils.common.app.AppComponent;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.navigator.Navigator;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.ui.lifecycle.UiLifecycleModule;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;

/**
 * Wires the SDK module graph by hand. The module needs the UI lifecycle module and the navigator
 * module, which in turn depend on the app's lifecycle and navigator.
 */
public final class LaunchSdkComponent {

    public dagger.internal.d<AppLifecycleObserver> applicationLifecycleProvider;
    public dagger.internal.d<UiLifecycleModule> uiLifecycleProvider;
    public dagger.internal.d<Navigator> navigatorProvider;
    public dagger.internal.d<NavigatorModule> navigatorModuleProvider;
    public dagger.internal.d<SdkModule> sdkModuleProvider;

    public LaunchSdkComponent(
            LaunchSdkModule launchSdkModule,
            AppComponent appComponent
    ) {

        // Not wrapped, so each get() asks appComponent again.
        applicationLifecycleProvider =
                new ApplicationLifecycleProvider(appComponent);

        // Wrapped by dagger.internal.b.b like the other module providers. Providers must be built
        // in dependency order, because each constructor takes the ones before it.
        uiLifecycleProvider =
                dagger.internal.b.b(
                        new UiLifecycleModuleProvider(
                                launchSdkModule,
                                applicationLifecycleProvider
                        )
                );

        navigatorProvider =
                new NavigatorProvider(appComponent);

        navigatorModuleProvider =
                dagger.internal.b.b(
                        new NavigatorModuleProvider(
                                launchSdkModule,
                                navigatorProvider
                        )
                );
        // Built last, since it takes both module providers above.
        sdkModuleProvider =
                dagger.internal.b.b(
                        new SdkModuleProvider(
                                launchSdkModule,
                                uiLifecycleProvider,
                                navigatorModuleProvider
                        )
                );
    }

    /**
     * Hands out the app lifecycle observer from appComponent, passing it through
     * dagger.internal.c.b before returning.
     */
    public static final class ApplicationLifecycleProvider
            implements dagger.internal.d<AppLifecycleObserver> {

        public final AppComponent appComponent;

        public ApplicationLifecycleProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @java.lang.Override
        public AppLifecycleObserver get() {
            AppLifecycleObserver appLifecycleObserver = appComponent.getAppLifecycle();
            dagger.internal.c.b(appLifecycleObserver);
            return appLifecycleObserver;
        }
    }

    /**
     * Hands out the navigator from appComponent, passing it through dagger.internal.c.b before
     * returning.
     */
    public static final class NavigatorProvider
            implements dagger.internal.d<Navigator> {

        public final AppComponent appComponent;

        public NavigatorProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @java.lang.Override
        public Navigator get() {
            Navigator navigator = appComponent.getNavigator();
            dagger.internal.c.b(navigator);
            return navigator;
        }
    }
}
