/*
 * Runs the offline web cache end to end through WebPageService. Each test fills files with a
 * package zip and a manifest list, asks for a refresh, then waits on the cache store or the cache
 * task queue and checks what was stored, served, deleted or requested. setUp starts a server on a
 * free port that logs every path into requests and answers from files. It then installs an ApiInfo
 * whose only non-null part is a Retrofit aimed at that server. Finally it drains the queue and
 * clears the store, so every test starts from an empty cache.
 */
package com.dalveren.app.container.web.web1.cache;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.app.container.web.impl.WebPageViewImpl;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.network.api.ApiInfo;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.app.network.api.NetworkConfig;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web offline cache as the web page service runs it, against a manifest API and package server
 * stand-in on 127.0.0.1 (reached through the app's Retrofit, whose base URL is the server's).
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
    /**
     * The one URL the manifest maps to index.html; interception is matched against it exactly, so
     * the same URL with a query is not served.
     */
    private static final String PAGE = "https://pages.example/promo/index.html";
    private HttpServer server;
    /**
     * Request path to response body, filled by servePackage; a path with no entry gets a 404,
     * which is how aFailedManifestFetchDownloadsNothing makes the manifest fetch fail.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Every path the server saw, in arrival order; it is written on the server's thread and read
     * by the test thread, hence the copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port; url() reads it back, so no fixed port can clash.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] body = files.get(path);
            // A length of -1 tells HttpServer there is no body (the 404 case); a 200 announces
            // exactly body.length bytes.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build();
        // Only getRetrofit returns something, so these tests rely on the cache reaching the server
        // through this Retrofit alone.
        NetworkApiProvider.set(new ApiInfo() {
            public Object getInfo() { return null; }
            public NetworkConfig getNetworkConfig() { return null; }
            public Retrofit getRetrofit() { return retrofit; }
            public OkHttpClient getOkHttpClient() { return null; }
            public Object getNetworkClient() { return null; }
        });
        // The drain runs before clearAll, so anything the queued task writes is wiped by the
        // clear.
        drain(); // the refresh the app's start queued
        WebViewCacheStore.INSTANCE.getStore().clearAll();
    }

    @After
    public void tearDown() {
        // Clearing the provider keeps a later test from picking up a Retrofit that points at this
        // stopped server.
        NetworkApiProvider.set(null);
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Waits until the cache's task queue has run everything queued so far. */
    private static void drain() throws InterruptedException {
        // The countdown is queued behind everything already posted, so the latch opens only after
        // those tasks have run.
        CountDownLatch done = new CountDownLatch(1);
        CacheFileManager.INSTANCE.postTask(done::countDown, "test.drain");
        // Fails the test instead of hanging if the queue does not reach the task within 10
        // seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and fails with "timed out" once 10 seconds have passed.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        // %02x keeps leading zeros, so the 16 digest bytes become 32 lowercase hex characters, the
        // form the manifest checksum and mdd5 fields carry.
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Serves a package of bizId (index.html, its manifest listing checksum) and the manifest list. */
    private void servePackage(String bizId, String checksum) throws Exception {
        // A null checksum means the real MD5 of index.html, so the package is valid unless a test
        // overrides it.
        servePackage(bizId, checksum, null);
    }

    /**
     * Each argument left null gets the true digest: checksum for index.html inside the manifest,
     * zipMd5 for the whole zip in the list.
     */
    private void servePackage(String bizId, String checksum, String zipMd5) throws Exception {
        byte[] html = "<html>cached</html>".getBytes(StandardCharsets.UTF_8);
        // Built by concatenation with no escaping, so bizId must not contain quotes; version "3"
        // is what the store later records and the source header reports as "promo/3".
        String manifest = "{\"_v\":1,\"bizId\":\"" + bizId + "\",\"version\":\"3\",\"checksum\":{\"index.html\":\""
                + (checksum != null ? checksum : md5(html)) + "\"},\"mapping\":[{\"url\":\"" + PAGE
                + "\",\"local\":\"index.html\"}],\"requirements\":{\"Shopee\":{\"minVersion\":\"1\",\"maxVersion\":\"9\"}}}";
        // The zip holds manifest.json and index.html; its bytes are taken once the stream is
        // closed, after the central directory has been written.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("manifest.json"));
            out.write(manifest.getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("index.html"));
            out.write(html);
        }
        // Served at /pkg/<bizId>.zip, the path the failure tests wait for in requests.
        files.put("/pkg/" + bizId + ".zip", zip.toByteArray());
        // The manifest list holds only this one bizId, so each call replaces the previous list;
        // its url is absolute to this server and mdd5 carries the zip digest unless zipMd5
        // overrides it.
        files.put("/api/v4/webview/manifests", ("{\"data\":{\"" + bizId + "\":{\"bizId\":\"" + bizId + "\",\"url\":\""
                + url("/pkg/" + bizId + ".zip") + "\",\"version\":\"3\",\"mdd5\":\"" + (zipMd5 != null ? zipMd5 : md5(zip.toByteArray())) + "\"}}}")
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A main-frame GET with no headers, enough for the client's shouldInterceptRequest.
     */
    private static WebResourceRequest get(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void refreshFetchesTheManifestDownloadsAndEnablesThePackageThatPagesAreServedFrom() throws Exception {
        // Both the file checksum and the zip digest are correct, so download, check and unpack
        // should all succeed.
        servePackage("promo", null);
        ServiceRouter.get(WebPageService.class).refreshOfflineCache();
        // The enabled flag can be null before the package is handled, hence Boolean.TRUE.equals.
        await(() -> Boolean.TRUE.equals(WebViewCacheStore.INSTANCE.getLocalFileEnabled("promo")));

        // The stored version key is "key_have_local_file_version" with the bizId appended.
        assertEquals("3", WebViewCacheStore.INSTANCE.getStore().getString("key_have_local_file_version" + "promo"));
        // Builds the app's real web page activity for PAGE, so the WebViewClient under test is the
        // one the app installs.
        WebPageActivity_ page = Robolectric.buildActivity(WebPageActivity_.class,
                WebPageActivity_.intent(RuntimeEnvironment.getApplication()).url(PAGE).get()).setup().get();
        WebView webView = ((WebPageViewImpl) page.getWebPageView()).getWebView();
        WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, get(PAGE));
        assertEquals("text/html", response.getMimeType());
        assertEquals("promo/3", response.getResponseHeaders().get("X-OWP-Source"));
        assertEquals("<html>cached</html>", new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));
        // PAGE + "?other" is not in the mapping, so the client returns null and the WebView would
        // load it from the network.
        assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, get(PAGE + "?other")));
        assertFalse("the zip is removed once unpacked", new File(CacheFileManager.INSTANCE.getCacheDir() + "promo.zip").exists());
    }

    @Test
    public void aFileNotMatchingItsChecksumLeavesThePackageDisabledAndRemoved() throws Exception {
        // "0000" cannot equal a 32-character MD5, so the zip digest passes and only the per-file
        // check in the manifest fails.
        servePackage("broken", "0000");
        ServiceRouter.get(WebPageService.class).refreshOfflineCache();
        // The enabled flag never turns true here, so the wait is on the zip being requested and
        // the bizId leaving downloadingBizIds.
        await(() -> requests.contains("/pkg/broken.zip") && !CacheFileManager.downloadingBizIds.containsKey("broken"));

        // assertNotEquals with TRUE accepts both null and false.
        assertNotEquals(Boolean.TRUE, WebViewCacheStore.INSTANCE.getLocalFileEnabled("broken"));
        assertFalse(new File(CacheFileManager.INSTANCE.getCacheDir() + "broken").exists());
        assertFalse(new File(CacheFileManager.INSTANCE.getCacheDir() + "broken.zip").exists());
    }

    @Test
    public void aPackageNotMatchingItsMd5IsDroppedAndNotUnpacked() throws Exception {
        // Here the file checksum is right and only the zip digest in the list is wrong.
        servePackage("stale", null, "0000");
        ServiceRouter.get(WebPageService.class).refreshOfflineCache();
        await(() -> requests.contains("/pkg/stale.zip") && !CacheFileManager.downloadingBizIds.containsKey("stale"));

        assertNotEquals(Boolean.TRUE, WebViewCacheStore.INSTANCE.getLocalFileEnabled("stale"));
        assertFalse(new File(CacheFileManager.INSTANCE.getCacheDir() + "stale.zip").exists());
        assertFalse(new File(CacheFileManager.INSTANCE.getCacheDir() + "stale").exists());
        // No download info may be left behind for a dropped package.
        assertTrue(CacheFileManager.INSTANCE.getDownloadInfos().isEmpty());
    }

    @Test
    public void aSecondRefreshWithinTheMinimumIntervalFetchesNothing() throws Exception {
        servePackage("again", null);
        WebPageService service = ServiceRouter.get(WebPageService.class);
        service.refreshOfflineCache();
        // The second refresh is sent only after the first manifest fetch has reached the server.
        await(() -> requests.contains("/api/v4/webview/manifests"));
        service.refreshOfflineCache();
        // The drain lets any work the second refresh queued finish before the fetches are counted.
        drain();
        assertEquals(1, Collections.frequency(requests, "/api/v4/webview/manifests"));
    }

    @Test
    public void aFailedManifestFetchDownloadsNothing() throws Exception {
        // files is empty, so the manifest fetch gets a 404.
        ServiceRouter.get(WebPageService.class).refreshOfflineCache();
        await(() -> requests.contains("/api/v4/webview/manifests"));
        drain();
        // The request list equals exactly the one manifest path, so no /pkg download was
        // attempted.
        assertEquals(Collections.singletonList("/api/v4/webview/manifests"), requests);
        assertTrue(CacheFileManager.INSTANCE.getDownloadInfos().isEmpty());
    }
}
