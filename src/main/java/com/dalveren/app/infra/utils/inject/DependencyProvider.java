package com.dalveren.app.infra.utils.inject;

import com.dalveren.app.splogger.api.SpLogger;

import com.dalveren.navigator.Navigator;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

/**
 * Lazily supplies the dependencies used by the infra utilities.
 */
public interface DependencyProvider {


    /**
     * Each getter returns a supplier, so nothing is built until the caller invokes it. The generic
     * type, not the getter's name, decides what that supplier yields.
     */
    @NotNull
    Function0<RouteParser> getSettingsProvider();

    @NotNull
    Function0<MediaProvider> getAbTestProvider();

    @NotNull
    Function0<NetworkProvider> getPermissionProvider();

    @NotNull
    Function0<WebViewProvider> getLocaleProvider();

    @NotNull
    Function0<CacheProvider> getDeviceProvider();

    /**
     * Supplies the shared Retrofit instance. Callers should invoke it each time they need it
     * rather than hold on to it early.
     */
    @NotNull
    Function0<Retrofit> getRetrofitProvider();

    @NotNull
    Function0<UploadProvider> getMediaProvider();

    @NotNull
    Function0<ReportProvider> getNotificationProvider();

    @NotNull
    Function0<ConfigProvider> getRouteProvider();

    @NotNull
    Function0<ImageProvider> getWebViewProvider();

    @NotNull
    Function0<HomepageProvider> getCacheProvider();

    /**
     * Supplies the shared OkHttp client lazily, like the other getters.
     */
    @NotNull
    Function0<OkHttpClient> getOkHttpClientProvider();

    @NotNull
    Function0<EnvProvider> getAccountProvider();

    @NotNull
    Function0<RouteProvider> getPushProvider();

    @NotNull
    Function0<DreSender> getReactProvider();

    @NotNull
    Function0<HomepageActionHandlerApi> getImageProvider();

    @NotNull
    Function0<SessionProvider> getFeatureProvider();

    /**
     * Supplies the Navigator used for in-app routing.
     */
    @NotNull
    Function0<Navigator> getNavigator();

    @NotNull
    Function0<ActivityProvider> getActivityProvider();

    @NotNull
    Function0<StorageProvider> getStorageProvider();

    @NotNull
    Function0<LoggerBridge> getTrackingProvider();

    /**
     * Supplies a boxed Integer, so the value it yields may be null.
     */
    @NotNull
    Function0<Integer> getIntegerProvider();

    @NotNull
    Function0<DeviceProvider> getConfigProvider();

    @NotNull
    Function0<ClassProvider> getUserProvider();

    @NotNull
    Function0<StringResolver> getNetworkProvider();

    @NotNull
    Function0<ReactNativeSettings> getSessionProvider();

    /**
     * Supplies the SpLogger instance lazily, like the other getters.
     */
    @NotNull
    Function0<SpLogger> getSpLoggerProvider();
}
