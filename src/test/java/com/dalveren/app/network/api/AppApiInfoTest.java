/*
 * Checks that refreshing the web offline cache sends its manifest request to whatever
 * AppConfig.baseUrl holds when the refresh runs. The test points that static URL at a StubServer
 * and waits until CacheFileManager has run a marker task. It then empties the cache store, starts
 * the refresh, and polls the server's request log until the manifest path shows up. tearDown puts
 * the captured URL back, because the field is shared by every test in the process.
 */
package com.dalveren.app.network.api;

import com.dalveren.app.StubServer;
import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.app.container.web.web1.cache.CacheFileManager;
import com.dalveren.app.container.web.web1.cache.WebViewCacheStore;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.core.servicerouter.ServiceRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * The ApiInfo the app's start sets: the web offline cache fetches its manifest through it from the
 * back end at AppConfig's base URL (a stand-in on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class AppApiInfoTest {
    /**
     * Read when the test instance is built, before the test changes the static field, so tearDown
     * can restore the value other tests expect.
     */
    private final String liveBaseUrl = AppConfig.baseUrl;
    private StubServer server;

    @After
    public void tearDown() {
        AppConfig.baseUrl = liveBaseUrl;
        // server stays null if the test failed before it was created, so there is nothing to
        // close.
        if (server != null) server.close();
    }

    @Test
    public void offlineCacheFetchesItsManifestThroughTheStartsApiInfo() throws Exception {
        server = new StubServer();
        AppConfig.baseUrl = server.url();
        CountDownLatch drained = new CountDownLatch(1);
        CacheFileManager.INSTANCE.postTask(drained::countDown, "test.drain"); // the start's refresh
        // Fails if CacheFileManager has not run the marker task within 10 s.
        assertTrue(drained.await(10, TimeUnit.SECONDS));
        WebViewCacheStore.INSTANCE.getStore().clearAll();

        ServiceRouter.get(WebPageService.class).refreshOfflineCache();
        long end = System.currentTimeMillis() + 10_000;
        // The refresh runs off the test thread, so the log is checked every 20 ms for up to 10 s.
        // On timeout, the assert's message prints the paths that did arrive.
        while (!server.requests.contains("/api/v4/webview/manifests") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(server.requests.toString(), server.requests.contains("/api/v4/webview/manifests"));
    }
}
