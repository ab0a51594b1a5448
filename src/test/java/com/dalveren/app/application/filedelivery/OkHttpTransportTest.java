/*
 * Downloads one file end to end through the app's OkHttp transport and its reporter, handed to the
 * download engine's static factory by reflection. A local HttpServer serves a fixed body. The test
 * hashes that body so the engine can verify it, enqueues one request and pumps the main looper
 * until a callback fills the shared outcome. Concurrency setup has to run before the engine is
 * built, and the server is stopped in finally whether the download passes or fails.
 */
package com.dalveren.app.application.filedelivery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalveren.app.infra.concurrency.impl.ConcurrencyConfigs;
import com.dalveren.app.infra.filedelivery.download.FileDownloader;
import com.dalveren.app.infra.filedelivery.download.ShadowOsFiles;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

/**
 * The app's transport (OkHttpTransport) and reporter (LuBanDownloadReporter) handed to the download
 * engine as FileDownloadSdkFactory hands them, against a file server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowOsFiles.class)
public class OkHttpTransportTest {
    /**
     * These bytes are served for every path and hashed by sha256(), so both the expected digest
     * and the final file comparison come from them.
     */
    private static final byte[] BODY = "app transport body".getBytes(StandardCharsets.UTF_8);

    @Test
    public void engineDownloadsThroughTheAppTransport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConcurrencyConfigs.initOnce(app);
        // Runs every main-looper task that falls due within 11 seconds of Robolectric's paused
        // clock, so the setup's delayed work is done before the download starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Port 0 lets the system choose a free port, which is read back when the request URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient();
            // Invoking with a null receiver calls a static method. The test's own client sits
            // behind the transport's supplier.
            FileDownloader sdk = (FileDownloader) FileDownloader.ReflectionHolder.reflectMethod.getValue().invoke(null, app,
                    new OkHttpTransport(() -> client), new FileDownloader.DownloadOptions(4, 128, 50L, 1024L * 1024L, 0, 1),
                    new LuBanDownloadReporter(0.0));
            // Ends up holding either a DownloadResult or a DownloadError; the loop below waits
            // until one of them is set.
            AtomicReference<Object> outcome = new AtomicReference<>();
            sdk.enqueue(new FileDownloader.DownloadCallback<FileDownloader.DownloadResult>() {
                @Override public void onStart() { }
                @Override public void onFinish(boolean success) { }
                @Override public void onProgress(long bytes, Long total) { }
                @Override public void onSuccess(FileDownloader.DownloadResult value) { outcome.set(value); }
                @Override public void onError(FileDownloader.DownloadError error) { outcome.set(error); }
            }, new FileDownloader.DownloadRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/f", "dl/app.bin",
                    sha256(), FileDownloader.HashAlgorithm.SHA256, null, Collections.emptyMap(),
                    FileDownloader.DownloadPriority.FOREGROUND, "test", "dl/app.bin"));
            long end = System.currentTimeMillis() + 10_000;
            // Robolectric does not run the main looper by itself, so each pass idles it to deliver
            // posted callbacks; the 10-second deadline fails the test instead of letting it hang.
            while (outcome.get() == null) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(FileDownloader.DownloadResult.class, outcome.get().getClass());
            assertArrayEquals(BODY, Files.readAllBytes(new File(app.getFilesDir(), "dl/app.bin").toPath()));
        } finally {
            server.stop(0);
        }
    }

    private static String sha256() throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two lowercase hex digits, and a negative byte is printed unsigned: -1
        // gives "ff" and 10 gives "0a".
        for (byte b : MessageDigest.getInstance("SHA-256").digest(BODY)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
