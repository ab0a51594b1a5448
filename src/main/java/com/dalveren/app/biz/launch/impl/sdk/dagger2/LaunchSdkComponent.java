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

    public javax.inject.Provider<AppLifecycleObserver> applicationLifecycleProvider;
    public javax.inject.Provider<UiLifecycleModule> uiLifecycleProvider;
    public javax.inject.Provider<Navigator> navigatorProvider;
    public javax.inject.Provider<NavigatorModule> navigatorModuleProvider;
    public javax.inject.Provider<SdkModule> sdkModuleProvider;

    public LaunchSdkComponent(
            LaunchSdkModule launchSdkModule,
            AppComponent appComponent
    ) {

        // Not wrapped, so each get() asks appComponent again.
        applicationLifecycleProvider =
                new ApplicationLifecycleProvider(appComponent);

        // Wrapped by DoubleCheck.provider like the other module providers. Providers must be built
        // in dependency order, because each constructor takes the ones before it.
        uiLifecycleProvider =
                dagger.internal.DoubleCheck.provider(
                        new UiLifecycleModuleProvider(
                                launchSdkModule,
                                applicationLifecycleProvider
                        )
                );

        navigatorProvider =
                new NavigatorProvider(appComponent);

        navigatorModuleProvider =
                dagger.internal.DoubleCheck.provider(
                        new NavigatorModuleProvider(
                                launchSdkModule,
                                navigatorProvider
                        )
                );
        // Built last, since it takes both module providers above.
        sdkModuleProvider =
                dagger.internal.DoubleCheck.provider(
                        new SdkModuleProvider(
                                launchSdkModule,
                                uiLifecycleProvider,
                                navigatorModuleProvider
                        )
                );
    }

    /**
     * Hands out the app lifecycle observer from appComponent, passing it through
     * Preconditions.checkNotNullFromComponent before returning.
     */
    public static final class ApplicationLifecycleProvider
            implements javax.inject.Provider<AppLifecycleObserver> {

        public final AppComponent appComponent;

        public ApplicationLifecycleProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @java.lang.Override
        public AppLifecycleObserver get() {
            AppLifecycleObserver appLifecycleObserver = appComponent.getAppLifecycle();
            dagger.internal.Preconditions.checkNotNullFromComponent(appLifecycleObserver);
            return appLifecycleObserver;
        }
    }

    /**
     * Hands out the navigator from appComponent, passing it through
     * Preconditions.checkNotNullFromComponent before returning.
     */
    public static final class NavigatorProvider
            implements javax.inject.Provider<Navigator> {

        public final AppComponent appComponent;

        public NavigatorProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @java.lang.Override
        public Navigator get() {
            Navigator navigator = appComponent.getNavigator();
            dagger.internal.Preconditions.checkNotNullFromComponent(navigator);
            return navigator;
        }
    }
}
