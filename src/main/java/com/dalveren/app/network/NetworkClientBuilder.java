package com.dalveren.app.network;

import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.reflect.TypeToken;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.ExecutorProvider;
import com.dalveren.app.network.config.NetworkConfigFlags;
import com.dalveren.app.network.internalconnection.InternalConnectionConfig;
import com.dalveren.app.network.keymanagers.KeyManagerImpl;
import com.dalveren.app.network.keymanagers.SslKeyManagers;
import com.dalveren.app.network.keymanagers.SslLogger;
import com.dalveren.app.network.keymanagers.TrustManagerImpl;
import com.dalveren.app.network.util.ConnectionPoolHolder;
import com.dalveren.app.network.util.CookieJarImpl;
import com.dalveren.app.network.util.DispatcherLimits;
import com.dalveren.app.remoteconfig.network.config.RemoteNetworkConfig;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.httpdns.HttpDNS;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.InternalSetting;

/**
 * Holds lazily created OkHttp parts shared by the app's clients. Each getter builds its object
 * once and returns the same one afterwards.
 */
public class NetworkClientBuilder {

  public final List<Interceptor> interceptors = new ArrayList<>();
  public final List<Interceptor> networkInterceptors = new ArrayList<>();
  public final List<Interceptor> customInterceptors = new ArrayList<>();
  public final List<Interceptor> extendedInterceptors = new ArrayList<>();
  public Dispatcher dispatcher;
  public Dispatcher frequentDispatcher;
  public Cache httpCache;
  public Cache unusedCache;
  public Cache reactHttpCache;
  public boolean useCustomDispatcher = false;
  public boolean debugEnabled = false;

  public ReactCookieJarContainer cookieJarContainer;
  public com.facebook.shopee.react.modules.network.ReactCookieJarContainer
      reactCookieJarContainer;

  /**
   * The pool is process-wide through ConnectionPoolHolder, not per builder. Idle connections are
   * kept for five minutes.
   */
  public ConnectionPool getConnectionPool() {
    ConnectionPoolHolder holder = ConnectionPoolHolder.INSTANCE;
    // the shared pool is created once, guarded by double-checked locking
    if (ConnectionPoolHolder.connectionPool == null) {
      synchronized (ConnectionPoolHolder.class) {
        if (ConnectionPoolHolder.connectionPool == null) {
          int maxIdleConnections = holder.getMaxIdleConnections();
          ConnectionPoolHolder.connectionPool =
              new ConnectionPool(maxIdleConnections, 5L, TimeUnit.MINUTES);
          // The idle limit in use is recorded next to the pool, so later reads match the pool that
          // was actually built.
          ConnectionPoolHolder.maxIdleConnections = maxIdleConnections;
        }
      }
    }
    return ConnectionPoolHolder.connectionPool;
  }

  public Dispatcher getDispatcher() {
    // The toggle and the limits are read on every call, but they only take effect when the
    // dispatcher is first created.
    final boolean featureEnabled =
        FeatureToggleManager.getInstance()
            .isFeatureEnabledWithDefault(
                "69f9e404f3eac854dc7a0c7418eb24f32c95379ce9cf9be4721ebbb699693d01",
                false);
    int maxRequestsPerHostForFrequentDomain;
    List<String> frequentDomains;
    // Local network flags, when enabled, take precedence over remote config. The remote default is
    // 5 per host and no frequent domains.
    if (NetworkConfigFlags.isEnabled()) {
      maxRequestsPerHostForFrequentDomain =
          ((Number) NetworkConfigFlags.maxThreadsLazy.getValue()).intValue();
      frequentDomains = (List) NetworkConfigFlags.frequentDomainsLazy.getValue();
    } else {
      maxRequestsPerHostForFrequentDomain = RemoteNetworkConfig.getValue(
          CcmsConfigManager.getInstance(),
          "okhttpDispatcherMaxThreadPerHostForFrequentDomain",
          5,
          new TypeToken<Integer>() { });
      frequentDomains = RemoteNetworkConfig.getValue(
          CcmsConfigManager.getInstance(),
          "okhttpDispatcherFrequentDomains",
          new ArrayList<>(),
          new TypeToken<List<String>>() { });
    }
    if (dispatcher == null) {
      // The frequent-domain dispatcher is used only when the toggle is on and the limit is
      // positive; 0 or a negative limit falls back to the plain dispatcher.
      if (featureEnabled
          && maxRequestsPerHostForFrequentDomain > 0) {
        dispatcher =
            new Dispatcher(
                ExecutorProvider.getExecutorService(),
                maxRequestsPerHostForFrequentDomain,
                frequentDomains);
      } else {
        dispatcher = new Dispatcher(ExecutorProvider.getExecutorService());
      }
      DispatcherLimits limits = DispatcherLimits.INSTANCE;
      // Global limits, when enabled, override the dispatcher defaults after construction.
      if ((Boolean) DispatcherLimits.enabledLazy.getValue()) {
        dispatcher.setMaxRequests(limits.getMaxRequests());
        dispatcher.setMaxRequestsPerHost(limits.getMaxRequestsPerHost());
      }
      // The push executor thread cap is set once, alongside the first dispatcher creation.
      InternalSetting.setPushExecutorMaxThread(12);
    }
    return dispatcher;
  }

  public Cache getHttpCache() {
    if (httpCache == null) {
      // The remote limit defaults to 4 MiB, 4 * 1024 * 1024 = 4194304 bytes.
      long limitForHTTP_CACHE =
          RemoteNetworkConfig.getLongValue(
              CcmsConfigManager.getInstance(),
              "limitForHTTP_CACHE",
              4 * 1024 * 1024L,
              new TypeToken<Long>() { });
      httpCache =
          createCache(
              AppContextHolder.getInstance().getContext().getCacheDir(),
              "HTTP_CACHE",
              limitForHTTP_CACHE);
    }
    return httpCache;
  }

  public CookieJar getCookieJar() {
    if (cookieJarContainer == null) {
      cookieJarContainer = new ReactCookieJarContainer();
      cookieJarContainer.setCookieJar(new CookieJarImpl());
    }
    return cookieJarContainer;
  }

  /**
   * Same as getDispatcher but a separate instance, and it also records the limits it applied.
   */
  public Dispatcher getFrequentDispatcher() {
    final boolean featureEnabled =
        FeatureToggleManager.getInstance()
            .isFeatureEnabledWithDefault(
                "69f9e404f3eac854dc7a0c7418eb24f32c95379ce9cf9be4721ebbb699693d01",
                false);
    int maxRequestsForFrequentDomain;
    List<String> frequentDomains;
    if (NetworkConfigFlags.isEnabled()) {
      maxRequestsForFrequentDomain =
          ((Number) NetworkConfigFlags.maxThreadsLazy.getValue()).intValue();
      frequentDomains = (List) NetworkConfigFlags.frequentDomainsLazy.getValue();
    } else {
      maxRequestsForFrequentDomain = RemoteNetworkConfig.getValue(
          CcmsConfigManager.getInstance(),
          "okhttpDispatcherMaxThreadPerHostForFrequentDomain",
          5,
          new TypeToken<Integer>() { });
      frequentDomains = RemoteNetworkConfig.getValue(
          CcmsConfigManager.getInstance(),
          "okhttpDispatcherFrequentDomains",
          new ArrayList<>(),
          new TypeToken<List<String>>() { });
    }
    if (frequentDispatcher == null) {
      if (featureEnabled
          && maxRequestsForFrequentDomain > 0) {
        frequentDispatcher =
            new Dispatcher(
                ExecutorProvider.getExecutorService(),
                maxRequestsForFrequentDomain,
                frequentDomains);
      } else {
        frequentDispatcher = new Dispatcher(ExecutorProvider.getExecutorService());
      }
      DispatcherLimits limits = DispatcherLimits.INSTANCE;
      if ((Boolean) DispatcherLimits.enabledLazy.getValue()) {
        int maxRequests = limits.getMaxRequests();
        int maxRequestsPerHost = limits.getMaxRequestsPerHost();
        frequentDispatcher.setMaxRequests(maxRequests);
        frequentDispatcher.setMaxRequestsPerHost(maxRequestsPerHost);
        // The last applied limits are stored so other code can compare them against later values.
        DispatcherLimits.lastMaxRequests = maxRequests;
        DispatcherLimits.lastMaxRequestsPerHost = maxRequestsPerHost;
      }
    }
    return frequentDispatcher;
  }

  /**
   * The React cache has a fixed 4 MiB size and its own directory, separate from HTTP_CACHE.
   */
  public Cache getReactHttpCache() {
    if (reactHttpCache == null) {
      reactHttpCache =
          createCache(
              AppContextHolder.getInstance().getContext().getCacheDir(),
              "REACT_HTTP_CACHE_NETWORKING",
              4 * 1024 * 1024L);
    }
    return reactHttpCache;
  }

  /**
   * Returns null when the key managers are not ready or TLS setup fails, so callers must handle
   * null.
   */
  public SSLSocketFactory getSSLSocketFactory() {
    SslKeyManagers keyManagers = ((SslKeyManagers.Holder) null).instance;
    boolean ready = keyManagers.isReady();
    SSLSocketFactory factory = null;
    if (ready) {
      TrustManagerImpl trustManager = keyManagers.trustManager;
      KeyManagerImpl keyManager = keyManagers.keyManager;
      try {
        SslLogger.INSTANCE.log("getSSLSocketFactory:" + keyManagers.hashCode() + "-"
            + keyManager.hashCode() + "-" + trustManager.hashCode());
        SSLContext context = SSLContext.getInstance("TLS");
        // A null SecureRandom makes SSLContext use its default source.
        context.init(new KeyManagerImpl[] {keyManager}, new TrustManagerImpl[] {trustManager}, null);
        factory = context.getSocketFactory();
      } catch (NoSuchAlgorithmException | KeyManagementException e) {
        // The stack trace is printed only in non-public builds; the logger records the message
        // either way.
        if (!BuildConfig2.FOR_PUBLIC) {
          e.printStackTrace();
        }
        SslLogger.INSTANCE.log("getSSLSocketFactory:" + keyManagers.hashCode() + "-"
            + e.getMessage());
      }
    }
    return factory;
  }

  /**
   * Returns null for the TW default region, meaning no disk cache there. Callers store that null
   * and retry on every call.
   */
  public final Cache createCache(File cacheDirectory, String cacheFileName, long maxSize) {
    if ("TW".equals(AppContextHolder.getInstance().getRegionInfo().getDefaultRegionCode())) {
      return null;
    }
    File cacheFile = new File(cacheDirectory, cacheFileName);
    return new Cache(cacheFile, maxSize);
  }

  /**
   * Any non-production connection environment switches HttpDNS into test mode. It is never
   * switched back to false here.
   */
  public final void configureHttpDns() {
    InternalConnectionConfig config = InternalConnectionConfig.INSTANCE;
    if (config.isConnectionTest()
        || config.isConnectionStaging()
        || config.isConnectionDev()
        || config.isConnectionStable()) {
      HttpDNS.setTestMode(true);
      AppLogger.debug(" HttpDNS env: test");
    }
  }
}
