package com.dalveren.app.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** The web page screen: shows the page at its "url" extra. */
public class WebPageActivity_ extends AppCompatActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_FROM_DEEP_LINK = "fromDeepLink";

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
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
