/*
 * After the base creation, adds one module to the web page's bridge. The page's calls then reach a
 * WebCaptchaBridgeCallback that holds this activity, the user session utils and the event-bus
 * flag, which defaults to false.
 */
package com.dalveren.app.biz.user.ui.auth2.captcha;

import android.os.Bundle;

import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.web.sdk.bridge.internal.WebBridge;

import java.util.Collections;

/**
 * The web captcha popup: the captcha page at the "url" extra, whose close call ("popWebView") is
 * served by {@link WebCaptchaBridgeCallback}; with the "IS_USE_EVENT_BUS" extra the page's result
 * goes on the user part's event bus.
 */
public class WebCaptchaPopupActivity extends WebPageActivity_ {

    /** The status the captcha page closed with; 0 until it closes. */
    public int captchaStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebBridge bridge = getBridge();
        // With no bridge, nothing is registered.
        if (bridge != null) {
            bridge.registerModules(Collections.<com.dalveren.web.sdk.bridge.internal.WebBridgeModule<?, ?>>singletonList(new WebCaptchaBridgeCallback(this,
                    UserServiceLocator.getAppComponent().getUserSessionUtils(),
                    getIntent().getBooleanExtra("IS_USE_EVENT_BUS", false))));
        }
    }
}
