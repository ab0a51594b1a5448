/*
 * Implements the app's web page service. Pages open in one activity class, intents carry page
 * settings as extras, and every web page view gets one id per service, so the service can find it
 * in an activity again. Bridges are built per WebView on attach. The first build runs the setup
 * provider, which may register packages; the bridge then receives the app-wide packages and every
 * activity provider's contributions. Copy-on-write lists guard the packages, providers and
 * listeners, and this object's monitor guards the logs, pool, setup flag, user agent and store.
 * The service also keeps a bounded load log, a WebView pool and a cached user agent, and hands
 * offline-cache refreshes to the cache manager.
 */
package com.dalveren.app.container.web.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalveren.app.commonbiz.baseui.data.store.ShareConfigStore;
import com.dalveren.app.commonbiz.baseui.web.protocol.SearchConfig;
import com.dalveren.app.container.api.ContainerProcessor;
import com.dalveren.app.container.web.WebPageView;
import com.dalveren.app.container.web.api.ActivityWebBridgePackageProvider;
import com.dalveren.app.container.web.api.WebBridgeDelegate;
import com.dalveren.app.container.web.api.WebBridgeSetupProvider;
import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.app.container.web.apm.webview.WebViewTracking;
import com.dalveren.app.container.web.web1.cache.CacheFileManager;
import com.dalveren.app.container.web.web1.cache.LoopRefreshTask;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.web.WebUrlValidator;
import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * The web page service of the app: web pages open in {@link WebPageActivity_}, whose WebView gets
 * a bridge made of the app-wide packages and of the packages of every registered activity
 * provider. The setup provider (if one is set) registers its packages before the first bridge is
 * built.
 */
public final class WebPageServiceImpl implements WebPageService {

    /**
     * Extra keys under which the intent builders below store their values.
     */
    public static final String EXTRA_TAB_MENU = "tabMenu";
    public static final String EXTRA_PAGE_TRACKING_INFO = "pageTrackingInfo";
    public static final String EXTRA_SEARCH_CONFIG = "searchConfig";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_CONFIG = "config";
    /**
     * The request code that openWebPageForNavigateResult passes, so the host can match the result
     * in onActivityResult.
     */
    public static final int NAVIGATE_RESULT_REQUEST_CODE = 9282;
    /**
     * Cap on kept log lines; once 100 are held, the oldest is dropped for each new one.
     */
    private static final int MAX_LOGS = 100;

    /**
     * Copy-on-write lists let bridge builders iterate while registrations add entries, without
     * locking.
     */
    private final List<WebBridgePackage> appPackages = new CopyOnWriteArrayList<>();
    private final List<ActivityWebBridgePackageProvider> activityProviders = new CopyOnWriteArrayList<>();
    /**
     * Written only through the synchronized registerWebCommand.
     */
    private final Map<String, Class<?>> webCommands = new HashMap<>();
    private final List<Object> reactEventListeners = new CopyOnWriteArrayList<>();
    /**
     * A plain list; every access goes through synchronized methods.
     */
    private final List<String> logs = new ArrayList<>();
    /**
     * A plain list; preload, snapshot and destroy all hold the monitor.
     */
    private final List<WebView> webViewPool = new ArrayList<>();
    /**
     * Generated once per service instance and given to every page view, so findViewById on an
     * activity returns its page view. When one activity holds two page views, the first one found
     * is returned.
     */
    private final int webPageViewId = View.generateViewId();
    private WebBridgeSetupProvider setupProvider;
    /**
     * Set once setup has been handed out. It is reset when a new provider is set, so the new
     * provider runs at the next bridge build.
     */
    private boolean setupDone;
    private String webViewPoolModuleName;
    private String userAgent;
    private ShareConfigStore shareConfigStore;

    @NotNull
    @Override
    public String[] getImagePermission() {
        // From API 33, Android asks for per-media read permissions instead of broad storage
        // reading, so newer systems request images only.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @NotNull
    @Override
    public Map<String, ContainerProcessor> provideProcessors() {
        // A new empty map on each call; the service adds no processors.
        return new HashMap<>();
    }

    @NotNull
    @Override
    public List<AppLifecycleObserver.LifecycleCallback> provideLifecycleListeners() {
        return new ArrayList<>();
    }

    /** One store for the process, for the device's locale; no share_config data store is built yet. */
    @NotNull
    @Override
    public synchronized ShareConfigStore getShareConfigStore(@NotNull Activity activity) {
        // Built on first request under the monitor, so concurrent callers share one store. The
        // activity argument is not read, and the locale is the one current at the first call.
        if (shareConfigStore == null) {
            shareConfigStore = new ShareConfigStore(null, Locale.getDefault().toLanguageTag());
        }
        return shareConfigStore;
    }

    @NotNull
    @Override
    public Class<? extends Activity> getWebPageActivityClass() {
        return WebPageActivity_.class;
    }

    @NotNull
    @Override
    public WebPageView createWebPageView(@NotNull Context context, @NotNull String tabId, @NotNull String tabName,
            @NotNull SearchConfig searchConfig) {
        // Only the tab id is stored on the view; tabName and searchConfig are not read.
        WebPageViewImpl view = new WebPageViewImpl(context, null);
        // The shared id lets getWebPageViewFromWebPageActivity find this view later.
        view.setId(webPageViewId);
        view.setTabId(tabId);
        return view;
    }

    @NotNull
    @Override
    public WebPageView createWebPageView(@NotNull Context context, AttributeSet attrs) {
        WebPageViewImpl view = new WebPageViewImpl(context, attrs);
        view.setId(webPageViewId);
        return view;
    }

    @Override
    public WebPageView getWebPageViewFromWebPageActivity(@NotNull Activity activity) {
        View view = activity.findViewById(webPageViewId);
        // Null when the activity has no view with that id, or when the view found is of another
        // type.
        return view instanceof WebPageView ? (WebPageView) view : null;
    }

    @Override
    public int getWebPageViewIdentifier() {
        return webPageViewId;
    }

    @NotNull
    @Override
    public Intent buildWebPageIntent(@NotNull Context context, @NotNull String url, @NotNull Object config) {
        // Every intent builder starts from the page activity's builder with the URL, then adds its
        // own extras.
        Intent intent = WebPageActivity_.intent(context).url(url).get();
        // The config object is stored as its text; a null config becomes "null".
        intent.putExtra(EXTRA_CONFIG, String.valueOf(config));
        return intent;
    }

    @NotNull
    @Override
    public Intent createWebPageIntent(@NotNull Context context, @NotNull String url, String tabMenu, String pageTrackingInfo) {
        Intent intent = WebPageActivity_.intent(context).url(url).get();
        intent.putExtra(EXTRA_TAB_MENU, tabMenu);
        intent.putExtra(EXTRA_PAGE_TRACKING_INFO, pageTrackingInfo);
        return intent;
    }

    @NotNull
    @Override
    public Intent createWebPageIntent(@NotNull Context context, @NotNull String url, @NotNull Bundle searchConfig) {
        Intent intent = WebPageActivity_.intent(context).url(url).get();
        intent.putExtra(EXTRA_SEARCH_CONFIG, searchConfig);
        return intent;
    }

    @NotNull
    @Override
    public Intent createWebPage2Intent(@NotNull Context context, @NotNull String url, String pageTrackingInfo, String action) {
        Intent intent = WebPageActivity_.intent(context).url(url).get();
        intent.putExtra(EXTRA_PAGE_TRACKING_INFO, pageTrackingInfo);
        // A null action leaves the intent without one.
        intent.setAction(action);
        return intent;
    }

    @NotNull
    @Override
    public Intent createWebPage2Intent(@NotNull Context context, @NotNull String url, @NotNull Bundle bundle) {
        Intent intent = WebPageActivity_.intent(context).url(url).get();
        // Copies every entry of the bundle into the intent's extras.
        intent.putExtras(bundle);
        return intent;
    }

    @NotNull
    @Override
    public Intent createSimpleWebPageIntent(@NotNull Context context, @NotNull String url, String params) {
        Intent intent = WebPageActivity_.intent(context).url(url).get();
        intent.putExtra(EXTRA_PARAMS, params);
        return intent;
    }

    @NotNull
    @Override
    public Class<? extends Activity> getSimpleWebPageActivityClass() {
        return WebPageActivity_.class;
    }

    @NotNull
    @Override
    public WebView createTouchWebView(@NotNull Context context) {
        return new WebView(context);
    }

    /** Starts the intent for a result; any other object is ignored. */
    @Override
    public void openWebPageForNavigateResult(@NotNull Activity host, @NotNull Object arableIntent) {
        if (arableIntent instanceof Intent) {
            // The result comes back to the host with NAVIGATE_RESULT_REQUEST_CODE.
            host.startActivityForResult((Intent) arableIntent, NAVIGATE_RESULT_REQUEST_CODE);
        }
    }

    @NotNull
    @Override
    public synchronized List<String> getWebBridgeLogs() {
        // A snapshot copy taken under the lock, so callers can iterate it while new lines are
        // logged.
        return new ArrayList<>(logs);
    }

    @Override
    public boolean isUrlAccessible(@NotNull String url) {
        return WebUrlValidator.isValidUrl(url);
    }

    @Override
    public synchronized void setWebBridgeSetupProvider(@NotNull WebBridgeSetupProvider provider) {
        setupProvider = provider;
        setupDone = false;
    }

    @Override
    public void registerAppWebBridgePackages(@NotNull List<? extends WebBridgePackage> packages) {
        // Packages are appended without deduplication: registering the same list twice puts each
        // package twice in the list that later bridges receive.
        appPackages.addAll(packages);
    }

    @Override
    public void registerActivityWebBridgePackageProvider(@NotNull ActivityWebBridgePackageProvider activityPackageSet) {
        // Providers are asked in registration order during each bridge build.
        activityProviders.add(activityPackageSet);
    }

    /** Runs the setup provider once, before the first bridge is built. */
    private void runSetupIfNeeded() {
        WebBridgeSetupProvider provider;
        // The flag is set and the provider read under the lock, so only one caller ever gets the
        // provider. The setup call itself runs outside the lock.
        synchronized (this) {
            if (setupDone || setupProvider == null) {
                return;
            }
            setupDone = true;
            provider = setupProvider;
        }
        provider.setupWebBridges(this);
    }

    /**
     * The bridge gets the app-wide packages first, then for each activity provider its app packages,
     * activity modules and debug packages; a later module of the same name replaces an earlier one.
     */
    @NotNull
    @Override
    public WebBridgeDelegate createWebBridgeDelegate(@NotNull final Activity activity) {
        // The returned delegate does nothing until attach; packages registered before that,
        // including by setup, reach the bridge.
        return webView -> {
            // Setup runs first, so the packages it registers reach this very bridge.
            runSetupIfNeeded();
            WebBridge bridge = new WebBridge(webView);
            for (WebBridgePackage pkg : appPackages) {
                bridge.registerPackage(pkg);
            }
            for (ActivityWebBridgePackageProvider provider : activityProviders) {
                for (WebBridgePackage pkg : provider.getAppBridgePackages(activity)) {
                    bridge.registerPackage(pkg);
                }
                bridge.registerModules(provider.getActivityBridgeModules(activity));
                for (WebBridgePackage pkg : provider.getActivityBridgeDebugPackages(activity)) {
                    bridge.registerPackage(pkg);
                }
            }
            return bridge;
        };
    }

    @NotNull
    @Override
    public Object createWebBridgeSdkBuilder(@NotNull Activity host) {
        // The same delegate as createWebBridgeDelegate, typed as Object.
        return createWebBridgeDelegate(host);
    }

    @NotNull
    @Override
    public Object createWebRegisterProxy() {
        // The service itself serves as the register proxy.
        return this;
    }

    @Override
    public synchronized void registerWebCommand(@NotNull String registerData, Class<?> cls) {
        webCommands.put(registerData, cls);
    }

    @Override
    public boolean isWebViewReusedDestroyEnabled() {
        return false;
    }

    @Override
    public String getWebPageUrl(@NotNull Activity host) {
        WebPageView view = getWebPageViewFromWebPageActivity(host);
        // Null when the activity holds no page view; otherwise the WebView's current URL, which is
        // null before any load.
        return view != null ? view.getCurrentUrl() : null;
    }

    /** The WebView's default user agent, read once. */
    @NotNull
    @Override
    public synchronized String provideUserAgent(@NotNull String oldUrl) {
        // oldUrl is not read. The first call resolves the agent and caches it; later calls return
        // the cached text.
        if (userAgent == null) {
            String ua = null;
            Context context = com.dalveren.app.infra.appcontext.AppContextHolder.getInstance().getContext();
            if (context != null) {
                ua = WebSettings.getDefaultUserAgent(context);
            }
            // With no app context, an empty text is cached, which keeps the non-null return.
            userAgent = ua != null ? ua : "";
        }
        return userAgent;
    }

    /** Drops the web storage and the offline cache folder. */
    @Override
    public void clearAllCacheFromDisk() {
        // Clears the WebView's web storage for all origins first; the cache folder, under the
        // app's files folder, is skipped when no app context is available.
        WebStorage.getInstance().deleteAllData();
        Context context = com.dalveren.app.infra.appcontext.AppContextHolder.getInstance().getContext();
        if (context != null) {
            deleteTree(new File(context.getFilesDir(), "webOfflineCache"));
        }
    }

    private static void deleteTree(File file) {
        // Depth-first, so children go before their folder, since a folder must be empty to be
        // deleted. listFiles is null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Keeps collectTimes WebViews ready in the pool. */
    @Override
    public synchronized void preloadWebView(@NotNull Context context, int collectTimes) {
        // Starts from the current pool size, so only the shortfall is created: with 1 pooled and
        // collectTimes 3, two are added. A count at or below the size adds none and never shrinks
        // the pool.
        for (int i = webViewPool.size(); i < collectTimes; i++) {
            webViewPool.add(new WebView(context));
        }
    }

    @Override
    public void registerRNWebViewInterceptors() {
    }

    @Override
    public void logWebPageLoadFailed(String url, int code, String msg) {
        // E.g. code -2, message "net error" and URL u log "load failed -2 net error: u".
        log("load failed " + code + " " + msg + ": " + url);
    }

    @Override
    public void logWebPageLoaded(String url) {
        log("loaded: " + url);
    }

    @Override
    public void logWebPageStartLoading(String url) {
        // Tracking gets the wall-clock start time before the log line is added.
        WebViewTracking.trackStartLoadingUrl(System.currentTimeMillis(), url);
        log("start loading: " + url);
    }

    private synchronized void log(String line) {
        // At 100 lines the oldest, at index 0, is removed first, so the log keeps at most the last
        // 100 lines.
        if (logs.size() >= MAX_LOGS) {
            logs.remove(0);
        }
        logs.add(line);
    }

    @Override
    public synchronized void setWebViewPoolModuleName(@NotNull String key) {
        webViewPoolModuleName = key;
    }

    /** On a gone render process the WebView is destroyed and the app keeps running. */
    @NotNull
    @Override
    public WebViewClient createRenderProcessGoneHandlerClient() {
        return new WebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells WebView that the app handled the gone renderer, so the
                // process is not killed; the WebView is destroyed because it cannot be used again.
                view.destroy();
                return true;
            }
        };
    }

    @Override
    public void preloadWebViewFactoryProvider() {
        // Warms the WebView provider by resolving and caching the default user agent.
        provideUserAgent("");
    }

    @Override
    public void preloadWebViewUserAgent(@NotNull String url) {
        // The url is passed on, but provideUserAgent does not read it.
        provideUserAgent(url);
    }

    @Override
    public void initWebViewCollectToggle() {
    }

    /** Fetches the offline-cache manifest now if the minimum refresh interval has passed. */
    @Override
    public void refreshOfflineCache() {
        // Posted to the cache manager as a named task rather than run on the caller's thread.
        CacheFileManager.INSTANCE.postTask(CacheFileManager.INSTANCE::refreshCacheIfDue, "CacheFileManager.refresh");
    }

    /** Starts the offline-cache refresh loop (a refresh now, then one every regular interval). */
    @Override
    public void startCheckOfflineCache() {
        CacheFileManager.INSTANCE.postTask(new LoopRefreshTask(), "CacheFileManager.loopRefresh");
    }

    @Override
    public void startSubscribeJSWhiteListCcms() {
    }

    @Override
    public synchronized Object getWebViewPoolInstance() {
        // An unmodifiable copy taken under the lock: callers see the pooled WebViews of that
        // moment and cannot change the pool.
        return Collections.unmodifiableList(new ArrayList<>(webViewPool));
    }

    @Override
    public synchronized void destroyWebViewPool() {
        // Every pooled WebView is destroyed before the list is cleared, so the next preload starts
        // from an empty pool.
        for (WebView webView : webViewPool) {
            webView.destroy();
        }
        webViewPool.clear();
    }

    @Override
    public void delayPatchWebViewHandlerThread() {
    }

    @Override
    public void addReactEventListener(@NotNull Object listener) {
        reactEventListeners.add(listener);
    }

    @Override
    public void unloadPLVs() {
    }

    @NotNull
    @Override
    public WebChromeClient createShopeeBaseWebChromeClient() {
        // A plain WebChromeClient with default behaviour.
        return new WebChromeClient();
    }
}
