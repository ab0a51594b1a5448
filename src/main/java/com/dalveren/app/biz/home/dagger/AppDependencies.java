/*
 * Lists what the application's component must provide for the home component to be built. That
 * covers storage, lifecycle and app info, an application-wide coroutine scope, the home HTTP and
 * network APIs, the home and theme stores, and the network service. AppDependenciesFactory casts
 * the application's common component to this interface, so that component must implement every
 * getter here.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.biz.home.api.network.api.HomeNetworkApi;
import com.dalveren.app.biz.home.data.store.HomeDataStore;
import com.dalveren.app.biz.home.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.biz.home.network.http.api.HomeConfigHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeContentHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeDataHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeInfoHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeSectionHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeServiceHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeUserHttpApi;
import com.dalveren.app.biz.home.network.http.api.HomeWidgetHttpApi;
import com.dalveren.app.biz.home.network.http.api.NativeHomeHttpApi;
import com.dalveren.app.commonbiz.baseui.data.store.theme.ThemeStore;
import com.dalveren.app.commonbiz.baseutils.common.app.AppComponent;
import com.dalveren.app.commonbiz.baseutils.domain.interactor.BaseInteractor;
import com.dalveren.app.infra.storage.util.datastore.CacheDataStore;
import com.dalveren.app.infra.storage.util.datastore.PreferenceDataStore;
import com.dalveren.app.infra.storage.util.datastore.SettingsDataStore;
import com.dalveren.app.infra.utils.AppInfoUtil;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleManager;
import com.dalveren.arch.network.NetworkService;

import kotlinx.coroutines.CoroutineScope;

/**
 * The app-wide services that the home component is built over: the common app component's, and
 * the home HTTP APIs, stores and scopes the application gives on top of them.
 */
public interface AppDependencies extends AppComponent {
    AppInfoUtil getAppInfoUtil();

    AppLifecycleManager getAppLifecycleManager();

    CoroutineScope getApplicationScope();

    BottomTabBarStore getBottomTabBarStore();

    /**
     * HomeModule uses the cache store's preferences for the timestamp store only; every other
     * persistent home store uses the settings store's preferences.
     */
    CacheDataStore getCacheStore();

    SettingsDataStore getSettingsStore();

    PreferenceDataStore getPreferenceDataStore();

    HomeConfigHttpApi getHomeConfigHttpApi();

    HomeContentHttpApi getHomeContentHttpApi();

    HomeDataHttpApi getHomeDataHttpApi();

    HomeInfoHttpApi getHomeInfoHttpApi();

    HomeSectionHttpApi getHomeSectionHttpApi();

    HomeServiceHttpApi getHomeServiceHttpApi();

    HomeUserHttpApi getHomeUserHttpApi();

    HomeWidgetHttpApi getHomeWidgetHttpApi();

    NativeHomeHttpApi getHomeHttpApi();

    HomeNetworkApi getHomeNetworkApi();

    HomeDataStore getHomeDataStore();

    BaseInteractor getInteractor();

    /**
     * This is a second AppComponent type, from the infra utils package, distinct from the
     * AppComponent this interface extends.
     */
    com.dalveren.app.infra.utils.AppComponent getMainProcessorDeps();

    NetworkService getNetworkService();

    ThemeStore getThemeStore();
}
