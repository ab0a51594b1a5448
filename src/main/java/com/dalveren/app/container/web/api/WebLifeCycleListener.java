package com.dalveren.app.container.web.api;

/**
 * Callbacks for a web page from creation, through start and load, to destruction.
 */
public interface WebLifeCycleListener {

    void onPageCreated(Object webView);

    void onPageStarted(Object webView);

    void onPageLoaded(Object webView);

    void onPageDestroyed(Object webView);
}
