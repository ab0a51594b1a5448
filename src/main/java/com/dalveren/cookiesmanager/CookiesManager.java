/*
 * A process-wide singleton, built eagerly when the class loads. sync forwards to
 * CookieManager.flush, which forces cookies held in memory out to persistent storage.
 */
package com.dalveren.cookiesmanager;

import android.webkit.CookieManager;

/** The app's cookies, kept in the web view's cookie store; sync() writes them to storage now. */
public final class CookiesManager {
    private static final CookiesManager INSTANCE = new CookiesManager();

    private CookiesManager() {
    }

    public static CookiesManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        CookieManager.getInstance().flush();
    }
}
