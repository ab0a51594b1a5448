/*
 * Cookies are taken as OkHttp Cookie objects; through AppApiInfo no config exists, so NetworkApi
 * hands callers null instead of one.
 */
package com.dalveren.app.network.api;

import java.util.List;

import okhttp3.Cookie;

/**
 * Network settings the containers read and change: channel, cookie sync, PFB selection.
 */
public interface NetworkConfig {

    String getChannel();

    void saveCookies(List<Cookie> cookies);

    String getSelectedPfb();

    void setSyncCookies(boolean syncCookies);
}
