/*
 * Checks the cookie guard through the printer's URL source, using a local HTTP server that echoes
 * back the Cookie header it received, so each read shows exactly what cookies went out. The test
 * first reads before the toggle is on, then turns the toggle on by pointing the toggle fetch at a
 * stub server and waiting for the store to sync. After that it checks that the session token has
 * replaced the stale cookie, and which Set-Cookie lines the guard accepts.
 */
package com.dalveren.app.biz.user.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.dalveren.addon.printer.proto.RemoteUrlSource;
import com.dalveren.app.StubServer;
import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The cookie guard as the printer's URL source reads the web view's cookies through it. */
@RunWith(RobolectricTestRunner.class)
public class CookieInterceptorTest {
    /**
     * Name of the feature toggle the stub server reports as on; it is compared as an opaque
     * string.
     */
    private static final String TOGGLE = "073d214200447b8d97154821807c8dee89b28a432b51cee8df1188c76af835e1";
    /**
     * Captured when the test instance is built, so tearDown can restore the domain the test
     * overwrites.
     */
    private final String domain = AppConfig.domain;

    @After
    public void tearDown() {
        // Static state is reset after each test so that later tests see the original domain, no
        // token and a freshly built toggle manager.
        AppConfig.domain = domain;
        UserSessionManager.getInstance().token = null;
        FeatureToggleManager.instance = null;
    }

    @Test
    public void theSessionTokenReplacesAStaleTokenCookieOnTheAppDomainOnceToggledOn() throws Exception {
        // Port 0 makes the server bind any free port on loopback, and the second 0 keeps the
        // default backlog.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/a.pdf", exchange -> {
            // String.valueOf turns a missing Cookie header into the text null instead of throwing.
            byte[] body = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        try (StubServer toggles = new StubServer()) {
            String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/a.pdf";
            // Making the loopback host the app domain is what brings the echo server's URL under
            // the guard.
            AppConfig.domain = "127.0.0.1";
            UserSessionManager.getInstance().token = "fresh";
            CookieManager.getInstance().setCookie(url, "shopee_token=stale");
            // With the toggle still off, the stale cookie passes through unchanged.
            assertEquals("shopee_token=stale", read(url));

            toggles.body = "{\"error\":0,\"data\":[{\"name\":\"" + TOGGLE + "\",\"toggle\":true}]}";
            AppConfig.baseUrl = toggles.url();
            // Clearing the instance makes getInstance build a new manager, which fetches toggles
            // from the stub's URL just set as base.
            FeatureToggleManager.instance = null;
            BlockingQueue<Object> synced = new LinkedBlockingQueue<>();
            // The listener receives null after a good sync, mapped here to ok; any error object is
            // queued as is and fails the assert.
            FeatureToggleManager.getInstance().store.addErrorListener(e -> synced.add(e == null ? "ok" : e));
            // The poll waits at most 5 seconds and returns null on timeout, which also fails the
            // assert.
            assertEquals("ok", synced.poll(5, TimeUnit.SECONDS));
            assertEquals("shopee_token=fresh", read(url));

            // Only the plain token cookie on the app host gives true. An expiry in the past, an
            // explicit domain attribute or a foreign host each give false.
            assertTrue(CookieInterceptor.interceptSetCookie(url, "shopee_token=x; path=/"));
            assertFalse(CookieInterceptor.interceptSetCookie(url, "shopee_token=x; expires=Thu, 01 Jan 1970 00:00:00 GMT; path=/"));
            assertFalse(CookieInterceptor.interceptSetCookie(url, "shopee_token=x; domain=127.0.0.1"));
            assertFalse(CookieInterceptor.interceptSetCookie("http://elsewhere.example/", "shopee_token=x"));
        } finally {
            // Stop with no delay, so the test does not wait for open exchanges.
            echo.stop(0);
        }
    }

    /**
     * Opens the URL through the printer's source and returns the whole body, which is the echoed
     * Cookie header.
     */
    private static String read(String url) throws Exception {
        return new String(new RemoteUrlSource(url, "a.pdf").openStream().readAllBytes());
    }
}
