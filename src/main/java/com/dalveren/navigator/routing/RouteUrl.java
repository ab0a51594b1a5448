package com.dalveren.navigator.routing;

/** An apprl route URL: its path is the part before the query. */
public final class RouteUrl {
    public final String url;
    public final String path;

    public RouteUrl(String url) {
        this.url = url;
        int query = url.indexOf('?');
        this.path = query >= 0 ? url.substring(0, query) : url;
    }

    public String getPath() {
        return path;
    }
}
