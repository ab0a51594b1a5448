package com.ixbevo.network.gateway.token;

import android.webkit.CookieManager;

import com.dalveren.app.biz.user.cookie.CookieInterceptor;
import com.ixbevo.network.gateway.util.GatewayLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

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
            result = ResultKt.createFailure(throwable);
        }
        if (result instanceof Result.Failure) {
            GatewayLog.e("CookieManager", "get cookieManager is null");
        }
        CookieManager cm = (CookieManager) (result instanceof Result.Failure ? null : result);
        if (cm != null) {
            String cookie = cm.getCookie(url);
            String intercept = CookieInterceptor.interceptGetCookie(url, cookie);
            if (intercept != null) {
                // Splits "a=1; b=2" on ";" and trims each piece to "a=1" and "b=2".
                List<String> entries = StringsKt.split(intercept, new String[]{";"}, false, 0);
                ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                for (String str : entries) {
                    trimmed.add(StringsKt.trim((CharSequence) str).toString());
                }
                // First entry of the form "cookieName=value"
                String match = null;
                Iterator<String> iterator = trimmed.iterator();
                while (iterator.hasNext()) {
                    String entry = iterator.next();
                    // Prefix test includes the "=", so looking up "tok" does not match an entry
                    // "token=x".
                    if (StringsKt.startsWith(entry, cookieName + "=", false)) {
                        match = entry;
                        break;
                    }
                }
                if (match != null) {
                    // Everything after the first "=", so "k=a=b" gives "a=b"; an empty value gives
                    // "".
                    return StringsKt.substringAfter(match, "=", match);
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
