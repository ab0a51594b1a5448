/*
 * Both overloads do nothing here, so a subclass overrides just the one it needs: URL and params,
 * or path and intent.
 */
package com.dalveren.navigator.routing;

import android.content.Intent;

import com.dalveren.navigator.NavigationPath;

/**
 * Told when the navigator has finished opening a page, by URL or by path; provided by the React
 * container's component. Nothing in the tree follows route ends yet.
 */
public class RoutingObserver {

    public void onRoutingEnd(String url, String params) {
    }

    public void onRoutingEnd(NavigationPath path, Intent intent) {
    }
}
