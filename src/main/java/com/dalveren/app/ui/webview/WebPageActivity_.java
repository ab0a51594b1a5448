/*
 * Builds its content from whatever WebPageView the service router's WebPageService makes, falling
 * back to a WebPageViewImpl when no service is found, then loads the url extra. Back presses, the
 * bridge and teardown all go through that one view, held in pageView. Only a WebPageViewImpl
 * exposes a bridge or is destroyed. IntentBuilder_ puts the url and fromDeepLink extras on an
 * intent aimed at this class.
 */
package com.dalveren.app.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.container.web.WebBridgeHolder;
import com.dalveren.app.container.web.WebPageView;
import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.app.container.web.impl.WebPageViewImpl;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.web.sdk.bridge.internal.WebBridge;

/**
 * The web page screen: shows the page at its "url" extra in the web page view that the web page
 * service makes, whose WebView carries the JS bridge of the registered web bridge packages.
 */
public class WebPageActivity_ extends AppCompatActivity implements WebBridgeHolder {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_FROM_DEEP_LINK = "fromDeepLink";

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebPageService service = ServiceRouter.get(WebPageService.class);
        WebPageView view = service != null ? service.createWebPageView(this, null) : new WebPageViewImpl(this, null);
        pageView = view;
        // Any WebPageView the service returns must also be a View, or this cast throws
        // ClassCastException.
        setContentView((View) view);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no url extra the view is shown but nothing is loaded.
        if (url != null) {
            view.loadUrl(url);
        }
    }

    /**
     * Null until onCreate sets it; onBackPressed and getBridge both allow for that.
     */
    private WebPageView pageView;

    public WebPageView getWebPageView() {
        return pageView;
    }

    @Override
    public WebBridge getBridge() {
        return pageView instanceof WebPageViewImpl ? ((WebPageViewImpl) pageView).getBridge() : null;
    }

    @Override
    public void onBackPressed() {
        // The page gets the back press first; only when it declines, or there is no view, does the
        // activity handle it.
        if (pageView == null || !pageView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed before super.onDestroy runs.
        if (pageView instanceof WebPageViewImpl) {
            ((WebPageViewImpl) pageView).destroy();
        }
        super.onDestroy();
    }

    public static class IntentBuilder_ {
        private final Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            this.intent = new Intent(context, WebPageActivity_.class);
        }

        public Intent get() {
            return intent;
        }

        public IntentBuilder_ url(String url) {
            intent.putExtra(EXTRA_URL, url);
            return this;
        }

        public IntentBuilder_ fromDeepLink(boolean fromDeepLink) {
            intent.putExtra(EXTRA_FROM_DEEP_LINK, fromDeepLink);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
