/*
 * Declares the single injection point that WebPageErrorView instances are filled from.
 */
package com.dalveren.app.ui.webview;

/**
 * The web page screen's component: what its views are injected with.
 */
public interface WebPageComponent {
    void inject(WebPageErrorView view);
}
