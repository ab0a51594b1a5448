/*
 * Splits a route URL once, at construction, into the full URL and its path, and reads the query
 * parameters only when asked, through Android's Uri parser.
 */
package com.dalveren.navigator.routing;

/** An apprl route URL: its path is the part before the query. */
public final class RouteUrl {
    public final String url;
    public final String path;

    public RouteUrl(String url) {
        this.url = url;
        // Only the first '?' splits: "n/HOME?a=1?b" gives the path "n/HOME", and with no '?' the
        // path is the whole URL.
        int query = url.indexOf('?');
        this.path = query >= 0 ? url.substring(0, query) : url;
    }

    public String getPath() {
        return path;
    }

    /**
     * The query's parameters by name (decoded); empty when there is no query, as for a link that is
     * not hierarchical ("tel:", "mailto:").
     */
    public com.google.gson.JsonObject getQueryParams() {
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        android.net.Uri uri = android.net.Uri.parse(url);
        if (uri.isOpaque()) {
            return params;
        }
        // For a name given twice, as in "x=1&x=2", getQueryParameter returns the first value, "1".
        for (String name : uri.getQueryParameterNames()) {
            params.addProperty(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
