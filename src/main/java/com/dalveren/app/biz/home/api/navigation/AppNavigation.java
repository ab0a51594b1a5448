package com.dalveren.app.biz.home.api.navigation;

/**
 * The homepage's app routes.
 */
public interface AppNavigation {

    /** The route for an app URL, or null when the URL is no app route. */
    String parseAppRoute(String routeUrl);
}
