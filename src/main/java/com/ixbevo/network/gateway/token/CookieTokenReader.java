package com.ixbevo.network.gateway.token;

import android.webkit.CookieManager;

import com.dalveren.app.biz.user.cookie.CookieInterceptor;
import com.ixbevo.network.gateway.util.GatewayLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.z;
import kotlin.s;
import kotlin.t;
import kotlin.text.a0;
import kotlin.text.d0;

import org.jetbrains.annotations.NotNull;

public final class CookieTokenReader {
    @NotNull
    public static final CookieTokenReader INSTANCE = new CookieTokenReader();

    /**
     * Returns the value of the first cookie named cookieName for url, or null when the cookie
     * manager, the cookie string or a matching entry is missing.
     */
    public final String readCookie(@NotNull String url, @NotNull String cookieName) {
        CookieManager cookieManager;
        Object result;
        try {
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            result = cookieManager;
        } catch (Throwable throwable) {
            // Failure to obtain the manager is captured as a result value instead of thrown, so a
            // missing WebView provider yields null.
            result = t.a(throwable);
        }
        if (s.b(result) != null) {
            GatewayLog.e("CookieManager", "get cookieManager is null");
        }
        CookieManager cm = (CookieManager) (result instanceof s.b ? null : result);
        if (cm != null) {
            String cookie = cm.getCookie(url);
            String intercept = CookieInterceptor.interceptGetCookie(url, cookie);
            if (intercept != null) {
                // Splits "a=1; b=2" on ";" and trims each piece to "a=1" and "b=2".
                List<String> entries = d0.q0(intercept, new String[]{";"}, false, 0, 6, null);
                ArrayList<String> trimmed = new ArrayList<>(z.s(entries, 10));
                for (String str : entries) {
                    trimmed.add(d0.K0(str).toString());
                }
                // First entry of the form "cookieName=value"
                String match = null;
                Iterator<String> iterator = trimmed.iterator();
                while (iterator.hasNext()) {
                    String entry = iterator.next();
                    // Prefix test includes the "=", so looking up "tok" does not match an entry
                    // "token=x".
                    if (a0.L(2, null, entry, cookieName + "=", false)) {
                        match = entry;
                        break;
                    }
                }
                if (match != null) {
                    // Everything after the first "=", so "k=a=b" gives "a=b"; an empty value gives
                    // "".
                    return d0.x0(match, "=", match);
                }
                return null;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
