/*
 * A web page view that stacks a full-size WebView and a centred progress bar. The bar shows from
 * page start to page finish, and both events are reported to the web page service. In an activity,
 * the constructor asks the service for that activity's bridge delegate and attaches it to the
 * WebView at once, so the bridge exists before any page loads. The view is also its own presenter:
 * navigation, reloads, dialogs, toasts and JS calls go straight to the WebView or the host
 * activity. Every resource request is first offered to the offline cache manager.
 */
package com.dalveren.app.container.web.impl;

import com.dalveren.app.container.web.apm.webview.WebViewInitTrackingTask;
import com.dalveren.threadpool.ThreadPoolTask;
import com.dalveren.threadpool.ThreadPoolType;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalveren.app.container.web.WebPagePresenter;
import com.dalveren.app.container.web.WebPageView;
import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.app.container.web.web1.cache.CacheFileManager;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A web page: a WebView with a loading indicator. Inside an activity, its WebView gets the JS
 * bridge that the web page service builds for that activity; page loads are logged to the service.
 */
public class WebPageViewImpl extends FrameLayout implements WebPageView, WebPagePresenter {

    /**
     * Turns strings into JSON string literals, so quotes and backslashes in a URL or event name
     * cannot break the injected script.
     */
    private static final Gson GSON = new Gson();

    private final WebView webView;
    private final ProgressBar loading;
    private final WebBridge bridge;
    private final List<String> tabs = new ArrayList<>();
    private Dialog dialog;
    private String lastPageJs;
    private String tabId;
    private int tabIndex;
    private boolean detachable;

    public WebPageViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taken before the WebView is built, then handed to the init tracking task, which runs on
        // an IO pool thread.
        long startInitTime = System.currentTimeMillis();
        webView = new WebView(context);
        ThreadPoolTask initTracking = new ThreadPoolTask(ThreadPoolType.IO);
        initTracking.runnable = new WebViewInitTrackingTask(startInitTime);
        initTracking.execute();
        // JavaScript must be on for the bridge, injectScript, sendData and evaluateJs to have any
        // effect.
        webView.getSettings().setJavaScriptEnabled(true);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        final WebPageService service = ServiceRouter.get(WebPageService.class);
        // With no service, or with a context that is not an Activity, the bridge stays null and
        // the page runs without one.
        bridge = service != null && context instanceof Activity
                ? service.createWebBridgeDelegate((Activity) context).attach(webView) : null;
        // The client is set after the bridge attaches. Its callbacks use the service looked up in
        // the constructor, and each skips its log call when that was null.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
                if (service != null) {
                    service.logWebPageStartLoading(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                if (service != null) {
                    service.logWebPageLoaded(url);
                }
            }

            /** A URL that an enabled offline package maps is answered from the package's file. */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Whatever the cache manager returns is used; a null response makes the WebView
                // fetch the request normally.
                return CacheFileManager.INSTANCE.getCachedResponse(request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are logged; errors of images, scripts and other
                // subresources are ignored.
                if (service != null && request.isForMainFrame()) {
                    service.logWebPageLoadFailed(String.valueOf(request.getUrl()), error.getErrorCode(),
                            String.valueOf(error.getDescription()));
                }
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    /** The JS bridge of this page; null outside an activity or without a web page service. */
    public WebBridge getBridge() {
        return bridge;
    }

    public void destroy() {
        // The bridge is torn down before the WebView it is attached to.
        if (bridge != null) {
            bridge.destroy();
        }
        webView.destroy();
    }

    @Override
    public void injectScript(@NotNull String url) {
        // Appends a script element whose src is the JSON-quoted URL, so a.js becomes s.src="a.js";
        // the page then loads the script asynchronously.
        evaluateJs("(function(){var s=document.createElement('script');s.src=" + GSON.toJson(url)
                + ";document.head.appendChild(s);})()");
    }

    @Override
    public boolean onBackPressed() {
        // Takes the back press only when WebView history has an earlier entry; false leaves the
        // press to the caller.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void reloadPage() {
        webView.reload();
    }

    @Override
    public String getCurrentUrl() {
        return webView.getUrl();
    }

    @Override
    public WebPageView getView() {
        return this;
    }

    @Override
    public void showDialog(@NotNull Dialog dialog) {
        // Any dialog already shown is dismissed first, so at most one is open at a time.
        dismissDialog();
        this.dialog = dialog;
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void reload() {
        reloadPage();
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void setLastPageJs(String lastPageJs) {
        this.lastPageJs = lastPageJs;
    }

    /** Hands the page an event through the bridge's onEvent(event, json). */
    @Override
    public void sendData(@NotNull JsonObject json, @NotNull String event) {
        // Each part of the guard is checked before the call, so a page without the bridge object
        // or its onEvent does nothing instead of throwing. The event is JSON-quoted and the
        // JsonObject inserted as its JSON text: event x with {"a":1} calls onEvent("x",{"a":1}).
        evaluateJs("window." + WebBridge.JS_INTERFACE_NAME + " && window." + WebBridge.JS_INTERFACE_NAME
                + ".onEvent && window." + WebBridge.JS_INTERFACE_NAME + ".onEvent(" + GSON.toJson(event) + ","
                + json + ")");
    }

    @Override
    public void setTabs(int index, @NotNull List<String> tabs) {
        // The given list is copied, so later changes to the caller's list do not affect this view.
        this.tabs.clear();
        this.tabs.addAll(tabs);
        this.tabIndex = index;
    }

    @Override
    public void handleEvent(Object event) {
    }

    @Override
    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    @Override
    public void addTrackingData(JsonObject trackingData, String pageType) {
    }

    @Override
    public void setTopOffset(int offset) {
        // Only the top padding changes; the other sides keep their current values.
        setPadding(getPaddingLeft(), offset, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setTabIndex(int index) {
        this.tabIndex = index;
    }

    @Override
    public void setTabName(int index, String name) {
        // Indices outside the current list are ignored: index 3 with two tabs changes nothing.
        if (index >= 0 && index < tabs.size()) {
            tabs.set(index, name);
        }
    }

    @Override
    public void setDetachable(boolean detachable) {
        this.detachable = detachable;
    }

    @NotNull
    @Override
    public WebPagePresenter getPresenter() {
        return this;
    }

    @Override
    public void showToast(@NotNull String hints) {
        Toast.makeText(getContext(), hints, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void evaluateJs(@NotNull String js) {
        // The null callback discards the script's result.
        webView.evaluateJavascript(js, null);
    }

    @Override
    public void finishPage() {
        // Closes the host only when the view's context is an Activity; otherwise nothing happens.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void onRefresh() {
        // Same as reload: the WebView reloads its current page.
        reloadPage();
    }
}
