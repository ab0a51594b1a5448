package com.dalveren.app.container.web.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalveren.app.commonbiz.baseui.data.store.ShareConfigStore;
import com.dalveren.app.commonbiz.baseui.web.protocol.SearchConfig;
import com.dalveren.app.container.api.ContainerProcessor;
import com.dalveren.app.container.web.WebPageView;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Service through which the app creates web pages, intents, bridges and webviews, and manages
 * webview caches and pools.
 */
public interface WebPageService {

    // region App state and info
    /**
     * @return the image permissions.
     */
    @NotNull
    String[] getImagePermission();

    /**
     * Processors keyed by name, supplied to the container.
     */
    @NotNull
    Map<String, ContainerProcessor> provideProcessors();

    @NotNull
    List<AppLifecycleObserver.LifecycleCallback> provideLifecycleListeners();

    @NotNull
    ShareConfigStore getShareConfigStore(@NotNull Activity activity);

    // endregion

    // region WebPage creation
    /**
     * @return the App's WebPage Activity class.
     */
    @NotNull
    Class<? extends Activity> getWebPageActivityClass();

    /**
     * @return WebPageView object.
     */
    @NotNull
    WebPageView createWebPageView(@NotNull Context context, @NotNull String tabId, @NotNull String tabName,
            @NotNull SearchConfig searchConfig);

    /**
     * Creates the view when it is inflated from XML attributes.
     */
    @NotNull
    WebPageView createWebPageView(@NotNull Context context, AttributeSet attrs);

    /**
     * Get {@link WebPageView} from {@link Activity} which implements this.
     */
    WebPageView getWebPageViewFromWebPageActivity(@NotNull Activity activity);

    /**
     * Identifier used to look up the web page view.
     */
    int getWebPageViewIdentifier();

    /**
     * @return {@link Intent} to be used to start web page activity.
     */
    @NotNull
    Intent buildWebPageIntent(@NotNull Context context, @NotNull String url, @NotNull Object config);

    /**
     * @return {@link Intent} to be used to start web page activity.
     */
    @NotNull
    Intent createWebPageIntent(@NotNull Context context, @NotNull String url, String tabMenu, String pageTrackingInfo);

    /**
     * @return {@link Intent} to be used to start web page activity.
     */
    @NotNull Intent createWebPageIntent(@NotNull Context context, @NotNull String url,
            @NotNull Bundle searchConfig);

    /**
     * Builds an intent for the second web page activity variant.
     */
    @NotNull
    Intent createWebPage2Intent(@NotNull Context context, @NotNull String url, String pageTrackingInfo, String action);

    @NotNull
    Intent createWebPage2Intent(@NotNull Context context, @NotNull String url, @NotNull
            Bundle bundle);

    /**
     * Builds an intent for the simple web page activity, with optional params.
     */
    @NotNull
    Intent createSimpleWebPageIntent(@NotNull Context context, @NotNull String url, String params);

    /**
     * @return {@link Class<? extends Activity>} of simple web activity.
     */
    @NotNull
    Class<? extends Activity> getSimpleWebPageActivityClass();

    /**
     * Creates a WebView for touch handling.
     */
    @NotNull
    WebView createTouchWebView(@NotNull Context context);

    /**
     * Opens a web page from the host and delivers a navigation result back to it.
     */
    void openWebPageForNavigateResult(@NotNull Activity host, @NotNull Object arableIntent);

    // endregion

    // region WebBridge related
    /**
     * @return web bridge logs.
     */
    @NotNull
    List<String> getWebBridgeLogs();

    /**
     * Tells whether the given URL may be opened.
     */
    boolean isUrlAccessible(@NotNull String url);

    void setWebBridgeSetupProvider(
            @NotNull WebBridgeSetupProvider provider);

    /**
     * Registers bridge packages that apply across the whole app.
     */
    void registerAppWebBridgePackages(@NotNull List<? extends WebBridgePackage> packages);

    void registerActivityWebBridgePackageProvider(@NotNull ActivityWebBridgePackageProvider activityPackageSet);

    /**
     * Creates a bridge delegate bound to the given activity.
     */
    @NotNull
    WebBridgeDelegate createWebBridgeDelegate(@NotNull Activity activity);

    @NotNull
    Object createWebBridgeSdkBuilder(@NotNull Activity host);

    @NotNull
    Object createWebRegisterProxy();

    void registerWebCommand(@NotNull String registerData, Class<?> cls);
    //endregion

    // region WebView related

    boolean isWebViewReusedDestroyEnabled();

    /**
     * Get the web page's current URL.
     */
    String getWebPageUrl(@NotNull Activity host);

    /**
     * Returns the user agent string to use for the given URL.
     */
    @NotNull String provideUserAgent(@NotNull String oldUrl);

    void clearAllCacheFromDisk();

    /**
     * Warms up webviews in advance; collectTimes is passed through as given.
     */
    void preloadWebView(@NotNull Context context, int collectTimes);

    void registerRNWebViewInterceptors();

    void logWebPageLoadFailed(String url, int code, String msg);

    void logWebPageLoaded(String url);

    void logWebPageStartLoading(String url);

    void setWebViewPoolModuleName(@NotNull String key);

    /**
     * Client that handles the webview render process going away.
     */
    @NotNull WebViewClient createRenderProcessGoneHandlerClient();

    void preloadWebViewFactoryProvider();

    void preloadWebViewUserAgent(@NotNull String url);

    void initWebViewCollectToggle();

    void refreshOfflineCache();

    void startCheckOfflineCache();

    void startSubscribeJSWhiteListCcms();

    /**
     * Returned as Object, so callers must cast it to the pool type.
     */
    Object getWebViewPoolInstance();

    void destroyWebViewPool();

    void delayPatchWebViewHandlerThread();

    void addReactEventListener(@NotNull Object listener);

    void unloadPLVs();
    //endregion

    @NotNull
    WebChromeClient createShopeeBaseWebChromeClient();
}
