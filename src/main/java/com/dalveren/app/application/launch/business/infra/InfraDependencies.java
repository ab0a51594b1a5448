package com.dalveren.app.application.launch.business.infra;

import com.dalveren.app.infra.utils.inject.ActivityProvider;
import com.dalveren.app.infra.utils.inject.CacheProvider;
import com.dalveren.app.infra.utils.inject.ClassProvider;
import com.dalveren.app.infra.utils.inject.ConfigProvider;
import com.dalveren.app.infra.utils.inject.DependencyProvider;
import com.dalveren.app.infra.utils.inject.DeviceProvider;
import com.dalveren.app.infra.utils.inject.DreSender;
import com.dalveren.app.infra.utils.inject.EnvProvider;
import com.dalveren.app.infra.utils.inject.HomepageActionHandlerApi;
import com.dalveren.app.infra.utils.inject.HomepageProvider;
import com.dalveren.app.infra.utils.inject.ImageProvider;
import com.dalveren.app.infra.utils.inject.LoggerBridge;
import com.dalveren.app.infra.utils.inject.MediaProvider;
import com.dalveren.app.infra.utils.inject.NetworkProvider;
import com.dalveren.app.infra.utils.inject.ReactNativeSettings;
import com.dalveren.app.infra.utils.inject.ReportProvider;
import com.dalveren.app.infra.utils.inject.RouteParser;
import com.dalveren.app.infra.utils.inject.RouteProvider;
import com.dalveren.app.infra.utils.inject.SessionProvider;
import com.dalveren.app.infra.utils.inject.StorageProvider;
import com.dalveren.app.infra.utils.inject.StringResolver;
import com.dalveren.app.infra.utils.inject.UploadProvider;
import com.dalveren.app.infra.utils.inject.WebViewProvider;
import com.dalveren.app.splogger.api.SpLogger;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Hands each dependency to consumers as a supplier, not as an instance. Nothing is invoked here,
 * so building this object creates none of the services. Each getter returns the stored supplier
 * itself, and callers decide when to call it.
 */
public final class InfraDependencies implements DependencyProvider {

  /**
   * Field names do not line up with the getter names or with the value types. Each getter returns
   * the field whose declared type matches its own return type. Check the type, not the name,
   * before swapping a wiring.
   */
  @NotNull
  public final Function0<ConfigProvider> retrofitProvider;

  @NotNull
  public final Function0<com.dalveren.app.splogger.api.SpLogger> loggerProvider;

  @NotNull
  public final Function0<Integer> versionCodeProvider;

  @NotNull
  public final Function0<RouteParser> userProvider;

  @NotNull
  public final Function0<EnvProvider> envProvider;

  @NotNull
  public final Function0<ReactNativeSettings> sessionProvider;

  @NotNull
  public final Function0<DeviceProvider> deviceProvider;

  @NotNull
  public final Function0<NetworkProvider> networkProvider;

  @NotNull
  public final Function0<CacheProvider> cacheProvider;

  /**
   * Returned by getOkHttpClientProvider.
   */
  @NotNull
  public final Function0<okhttp3.OkHttpClient> okHttpClientProvider;

  /**
   * Despite its name, this is the field that getRetrofitProvider returns.
   */
  @NotNull
  public final Function0<retrofit2.Retrofit> storageProvider;

  @NotNull
  public final Function0<com.dalveren.app.infra.utils.inject.ActivityProvider>
      analyticsProvider;

  @NotNull
  public final Function0<com.dalveren.navigator.Navigator> configProvider;

  @NotNull
  public final Function0<LoggerBridge> trackingProvider;

  @NotNull
  public final Function0<StorageProvider> userActionProvider;

  @NotNull
  public final Function0<UploadProvider> uploadProvider;

  @NotNull
  public final Function0<com.dalveren.app.infra.utils.inject.ReportProvider>
      rnProvider;

  @NotNull
  public final Function0<RouteProvider> homepageActionProvider;

  @NotNull
  public final Function0<HomepageProvider> homepageProvider;

  @NotNull
  public final Function0<WebViewProvider> reportProvider;

  @NotNull
  public final Function0<ImageProvider> imageProvider;

  @NotNull
  public final Function0<com.dalveren.app.infra.utils.inject.DreSender>
      homepageProviderAlt;

  @NotNull
  public final Function0<StringResolver> chatMediaProvider;

  @NotNull
  public final Function0<ClassProvider> dialogProvider;

  @NotNull
  public final Function0<SessionProvider> webViewProvider;

  @NotNull
  public final Function0<MediaProvider> mediaProvider;

  @NotNull
  public final Function0<com.dalveren.app.infra.utils.inject.HomepageActionHandlerApi>
      userActionProviderAlt;

  public InfraDependencies(
      @NotNull Function0<? extends ConfigProvider> retrofitProvider,
      @NotNull Function0<? extends com.dalveren.app.splogger.api.SpLogger> loggerProvider,
      @NotNull Function0<Integer> versionCodeProvider,
      @NotNull Function0<? extends RouteParser> userProvider,
      @NotNull Function0<? extends EnvProvider> envProvider,
      @NotNull Function0<? extends ReactNativeSettings> sessionProvider,
      @NotNull Function0<? extends DeviceProvider> deviceProvider,
      @NotNull Function0<? extends NetworkProvider> networkProvider,
      @NotNull Function0<? extends CacheProvider> cacheProvider,
      @NotNull Function0<? extends okhttp3.OkHttpClient> okHttpClientProvider,
      @NotNull Function0<retrofit2.Retrofit> storageProvider,
      @NotNull Function0<? extends com.dalveren.app.infra.utils.inject.ActivityProvider>
          analyticsProvider,
      @NotNull Function0<? extends com.dalveren.navigator.Navigator> configProvider,
      @NotNull Function0<? extends LoggerBridge> trackingProvider,
      @NotNull Function0<? extends StorageProvider> userActionProvider,
      @NotNull Function0<? extends UploadProvider> uploadProvider,
      @NotNull Function0<? extends com.dalveren.app.infra.utils.inject.ReportProvider> rnProvider,
      @NotNull Function0<? extends RouteProvider> homepageActionProvider,
      @NotNull Function0<? extends HomepageProvider> homepageProvider,
      @NotNull Function0<? extends WebViewProvider> reportProvider,
      @NotNull Function0<? extends ImageProvider> imageProvider,
      @NotNull Function0<? extends com.dalveren.app.infra.utils.inject.DreSender>
          homepageProviderAlt,
      @NotNull Function0<? extends StringResolver> chatMediaProvider,
      @NotNull Function0<? extends ClassProvider> dialogProvider,
      @NotNull Function0<? extends SessionProvider> webViewProvider,
      @NotNull Function0<? extends MediaProvider> mediaProvider,
      @NotNull Function0<? extends com.dalveren.app.infra.utils.inject.HomepageActionHandlerApi>
          userActionProviderAlt) {
    // Function0 only produces values, so treating Function0<? extends T> as Function0<T> cannot
    // place a wrong type into a consumer. This is why these unchecked casts hold.
    // versionCodeProvider and storageProvider are declared without a wildcard and need no cast.
    this.retrofitProvider = (Function0<ConfigProvider>) retrofitProvider;
    this.loggerProvider = (Function0<com.dalveren.app.splogger.api.SpLogger>) loggerProvider;
    this.versionCodeProvider = versionCodeProvider;
    this.userProvider = (Function0<RouteParser>) userProvider;
    this.envProvider = (Function0<EnvProvider>) envProvider;
    this.sessionProvider = (Function0<ReactNativeSettings>) sessionProvider;
    this.deviceProvider = (Function0<DeviceProvider>) deviceProvider;
    this.networkProvider = (Function0<NetworkProvider>) networkProvider;
    this.cacheProvider = (Function0<CacheProvider>) cacheProvider;
    this.okHttpClientProvider = (Function0<okhttp3.OkHttpClient>) okHttpClientProvider;
    this.storageProvider = storageProvider;
    this.analyticsProvider = (Function0<com.dalveren.app.infra.utils.inject.ActivityProvider>) analyticsProvider;
    this.configProvider = (Function0<com.dalveren.navigator.Navigator>) configProvider;
    this.trackingProvider = (Function0<LoggerBridge>) trackingProvider;
    this.userActionProvider = (Function0<StorageProvider>) userActionProvider;
    this.uploadProvider = (Function0<UploadProvider>) uploadProvider;
    this.rnProvider = (Function0<com.dalveren.app.infra.utils.inject.ReportProvider>) rnProvider;
    this.homepageActionProvider = (Function0<RouteProvider>) homepageActionProvider;
    this.homepageProvider = (Function0<HomepageProvider>) homepageProvider;
    this.reportProvider = (Function0<WebViewProvider>) reportProvider;
    this.imageProvider = (Function0<ImageProvider>) imageProvider;
    this.homepageProviderAlt = (Function0<com.dalveren.app.infra.utils.inject.DreSender>) homepageProviderAlt;
    this.chatMediaProvider = (Function0<StringResolver>) chatMediaProvider;
    this.dialogProvider = (Function0<ClassProvider>) dialogProvider;
    this.webViewProvider = (Function0<SessionProvider>) webViewProvider;
    this.mediaProvider = (Function0<MediaProvider>) mediaProvider;
    this.userActionProviderAlt = (Function0<com.dalveren.app.infra.utils.inject.HomepageActionHandlerApi>) userActionProviderAlt;
  }

  @NotNull
  @Override
  public Function0<retrofit2.Retrofit> getRetrofitProvider() {
    // Returns the field named storageProvider, the only one typed retrofit2.Retrofit.
    return this.storageProvider;
  }

  @NotNull
  @Override
  public Function0<okhttp3.OkHttpClient> getOkHttpClientProvider() {
    return this.okHttpClientProvider;
  }

  @NotNull
  @Override
  public Function0<Integer> getIntegerProvider() {
    // Returns the version-code supplier of Integer.
    return this.versionCodeProvider;
  }

  @NotNull
  @Override
  public Function0<EnvProvider> getAccountProvider() {
    // Returns the EnvProvider supplier.
    return this.envProvider;
  }

  @NotNull
  @Override
  public Function0<ClassProvider> getUserProvider() {
    // Returns the ClassProvider supplier, stored under dialogProvider.
    return this.dialogProvider;
  }

  @NotNull
  @Override
  public Function0<SpLogger> getSpLoggerProvider() {
    return this.loggerProvider;
  }

  @NotNull
  @Override
  public Function0<ActivityProvider> getActivityProvider() {
    // Returns the ActivityProvider supplier, stored under analyticsProvider.
    return this.analyticsProvider;
  }

  @NotNull
  @Override
  public Function0<com.dalveren.navigator.Navigator> getNavigator() {
    // Returns the Navigator supplier, stored under configProvider.
    return this.configProvider;
  }

  @NotNull
  @Override
  public Function0<DeviceProvider> getConfigProvider() {
    // Returns the DeviceProvider supplier.
    return this.deviceProvider;
  }

  @NotNull
  @Override
  public Function0<ReactNativeSettings> getSessionProvider() {
    return this.sessionProvider;
  }

  @NotNull
  @Override
  public Function0<HomepageProvider> getCacheProvider() {
    // Returns the HomepageProvider supplier.
    return this.homepageProvider;
  }

  @NotNull
  @Override
  public Function0<StorageProvider> getStorageProvider() {
    // Returns the StorageProvider supplier, stored under userActionProvider.
    return this.userActionProvider;
  }

  @NotNull
  @Override
  public Function0<StringResolver> getNetworkProvider() {
    // Returns the StringResolver supplier, stored under chatMediaProvider.
    return this.chatMediaProvider;
  }

  @NotNull
  @Override
  public Function0<ConfigProvider> getRouteProvider() {
    // Returns the ConfigProvider supplier, stored under retrofitProvider.
    return this.retrofitProvider;
  }

  @NotNull
  @Override
  public Function0<RouteProvider> getPushProvider() {
    // Returns the RouteProvider supplier, stored under homepageActionProvider.
    return this.homepageActionProvider;
  }

  @NotNull
  @Override
  public Function0<HomepageActionHandlerApi> getImageProvider() {
    // Returns the HomepageActionHandlerApi supplier, stored under userActionProviderAlt.
    return this.userActionProviderAlt;
  }

  @NotNull
  @Override
  public Function0<LoggerBridge> getTrackingProvider() {
    return this.trackingProvider;
  }

  @NotNull
  @Override
  public Function0<MediaProvider> getAbTestProvider() {
    // Returns the MediaProvider supplier.
    return this.mediaProvider;
  }

  @NotNull
  @Override
  public Function0<DreSender> getReactProvider() {
    // Returns the DreSender supplier, stored under homepageProviderAlt.
    return this.homepageProviderAlt;
  }

  @NotNull
  @Override
  public Function0<RouteParser> getSettingsProvider() {
    // Returns the RouteParser supplier, stored under userProvider.
    return this.userProvider;
  }

  @NotNull
  @Override
  public Function0<SessionProvider> getFeatureProvider() {
    // Returns the SessionProvider supplier, stored under webViewProvider.
    return this.webViewProvider;
  }

  @NotNull
  @Override
  public Function0<WebViewProvider> getLocaleProvider() {
    // Returns the WebViewProvider supplier, stored under reportProvider.
    return this.reportProvider;
  }

  @NotNull
  @Override
  public Function0<CacheProvider> getDeviceProvider() {
    // Returns the CacheProvider supplier.
    return this.cacheProvider;
  }

  @NotNull
  @Override
  public Function0<UploadProvider> getMediaProvider() {
    // Returns the UploadProvider supplier.
    return this.uploadProvider;
  }

  @NotNull
  @Override
  public Function0<NetworkProvider> getPermissionProvider() {
    // Returns the NetworkProvider supplier.
    return this.networkProvider;
  }

  @NotNull
  @Override
  public Function0<ReportProvider> getNotificationProvider() {
    // Returns the ReportProvider supplier, stored under rnProvider.
    return this.rnProvider;
  }

  @NotNull
  @Override
  public Function0<ImageProvider> getWebViewProvider() {
    // Returns the ImageProvider supplier.
    return this.imageProvider;
  }
}
