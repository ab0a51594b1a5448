/*
 * Builds AppCookiesModule over a CookiesInterceptor fed by a small CookieHandler, and checks how
 * the Cookie header it gets back becomes the JSON map resolved to JS. header(value) makes a
 * handler that answers one Cookie header holding that value, or throws when the value is null.
 * This lets a test drive the failure path.
 */
package com.dalveren.app.bridges.rn.register;

import static org.junit.Assert.assertEquals;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.cookies.impl.interceptor.CookiesInterceptor;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.CookieHandler;
import java.net.URI;
import java.util.List;
import java.util.Map;

/** The cookies of a URL as the app's cookies module answers JS: one header split into name and value pairs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppCookiesModuleTest {

    /**
     * Each call builds a fresh context, interceptor and module, so no state is shared between
     * calls or tests.
     */
    private static AppCookiesModule module(CookieHandler handler) {
        return new AppCookiesModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()), new CookiesInterceptor(handler));
    }

    /**
     * Only get matters for these tests; the handler ignores the URI and the request headers.
     */
    private static CookieHandler header(String value) {
        return new CookieHandler() {
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
                // A null value makes every read throw, which models a cookie store that fails.
                if (value == null) {
                    throw new IllegalStateException("no store");
                }
                return Map.of("Cookie", List.of(value));
            }

            // Writes are dropped, since the module only reads cookies.
            @Override
            public void put(URI uri, Map<String, List<String>> responseHeaders) {
            }
        };
    }

    @Test
    public void answersEachCookieOfTheHeaderAndSkipsPartsWithoutValue() {
        TestPromise promise = new TestPromise();
        // The header splits at "; " into "SPC_U=42", "token=a=b" and "flag". Each part splits at
        // its first '=', so the token keeps "a=b" as its value. "flag" has no '=' and is left out.
        module(header("SPC_U=42; token=a=b; flag")).getCookies("https://shop.example/cart", promise);
        assertEquals("{\"SPC_U\":\"42\",\"token\":\"a=b\"}", promise.resolved);
    }

    @Test
    public void aFailingStoreOrABadUrlAnswersNoCookies() {
        TestPromise promise = new TestPromise();
        // A store that throws still resolves the promise, with an empty object rather than a
        // rejection.
        module(header(null)).getCookies("https://shop.example/cart", promise);
        assertEquals("{}", promise.resolved);
        promise = new TestPromise();
        // The store does hold a cookie here, but a URL that can't be parsed also resolves "{}".
        module(header("a=1")).getCookies("not a url", promise);
        assertEquals("{}", promise.resolved);
    }
}
