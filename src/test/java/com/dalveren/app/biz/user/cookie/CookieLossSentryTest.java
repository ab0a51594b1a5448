/*
 * Checks the cookie loss sentry by feeding it cookie strings through
 * CookieInterceptor.interceptGetCookie and counting the report lines it logs. The toggle manager
 * is replaced by a proxy store that answers true only for the sentry toggle. The sentry's static
 * state is cleared first so that hosts seen by earlier tests do not count. Each host is tracked on
 * its own: a subdomain and the bare domain each produce one report when their token cookie goes
 * from seen to missing.
 */
package com.dalveren.app.biz.user.cookie;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;

/**
 * The cookie guard's loss sentry, fed by each cookie read on the app domain: a token cookie seen and then
 * gone is reported once until it is seen again, and a loss right after an expected clear is not reported.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieLossSentryTest {
    /**
     * Toggle name that the proxy store below answers true for; it is compared as an opaque string.
     */
    private static final String SENTRY_TOGGLE = "7aa853b2fc1a5863301677c8af0a2a4e45dc725d4583eae67081d4e4e8e51631";
    private final String domain = AppConfig.domain;

    @After
    public void tearDown() {
        AppConfig.domain = domain;
        CookieLossSentry.cookieDomain = null;
        FeatureToggleManager.instance = null;
        UserSessionManager.getInstance().setUserId(0L);
    }

    @Test
    public void aTokenCookieGoneIsReportedOnceAndNotAfterAnExpectedClear() {
        // Under getInstance's lock: the start's toggle task building the instance on its worker would overwrite it.
        synchronized (FeatureToggleManager.class) {
            // Each boolean method of the proxy store returns true only when its first argument is
            // the sentry toggle name, so every other toggle reads as off; non-boolean methods
            // return null.
            FeatureToggleManager.instance = new FeatureToggleManager((FeatureToggleManager.FeatureToggleStore) Proxy.newProxyInstance(
                    FeatureToggleManager.class.getClassLoader(), new Class<?>[]{FeatureToggleManager.FeatureToggleStore.class},
                    (proxy, method, args) -> method.getReturnType() == boolean.class
                            ? args != null && args.length > 0 && SENTRY_TOGGLE.equals(args[0]) : null));
        }
        // With this domain, both m.app.example and app.example count as app hosts.
        AppConfig.domain = "app.example";
        CookieLossSentry.cookieDomain = null;
        CookieLossSentry.clearReason = null;
        // Resets the sentry's per-host memory and any pending expected clear left over from
        // earlier tests.
        CookieLossSentry.lastSeenByHost.clear();
        UserSessionManager.getInstance().setUserId(7L);
        String url = "https://m.app.example/page";

        // The first read records the token as seen on the subdomain. The foreign host's read is
        // ignored, so there are no reports yet.
        CookieInterceptor.interceptGetCookie(url, "shopee_token=abc; shopee_rn_version=7");
        CookieInterceptor.interceptGetCookie("https://elsewhere.example/page", "");
        assertEquals(0, reports());
        // A token value of null counts as missing, so this read is the first loss.
        CookieInterceptor.interceptGetCookie(url, "shopee_rn_version=7; shopee_token=null");
        assertEquals(1, reports());
        // The token is still missing, but it has not been seen again since the last report, so
        // nothing new is logged.
        CookieInterceptor.interceptGetCookie(url, "shopee_rn_version=7");
        assertEquals(1, reports());
        // The bare domain's losses are reported too.
        CookieInterceptor.interceptGetCookie("https://app.example/cart", "shopee_token=abc");
        CookieInterceptor.interceptGetCookie("https://app.example/cart", "");
        assertEquals(2, reports());

        // After an expected clear the two reads still show the token, and the loss that follows
        // them is not reported, so the count stays at 2.
        CookieLossSentry.expectClear("logout");
        CookieInterceptor.interceptGetCookie(url, "shopee_token=abc; shopee_rn_version=7");
        CookieInterceptor.interceptGetCookie(url, "shopee_token=abc; shopee_rn_version=7");
        CookieInterceptor.interceptGetCookie(url, "shopee_rn_version=7");
        assertEquals(2, reports());
    }

    /**
     * Counts UserEngine log lines that start with the sentry's token prefix and contain REPORTING;
     * other sentry lines are not counted.
     */
    private static long reports() {
        return ShadowLog.getLogsForTag("UserEngine").stream()
                .filter(item -> item.msg.startsWith("CookieLossSentry: shopee_token") && item.msg.contains("REPORTING"))
                .count();
    }
}
