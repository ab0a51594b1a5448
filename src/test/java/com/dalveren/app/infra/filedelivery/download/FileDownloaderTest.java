/*
 * Exercises the download SDK against a local HTTP server whose path picks the behaviour. /missing
 * answers 404, /flaky answers 503 while unavailable is positive, /slow sends 4 bytes and waits on
 * release, and every other path sends BODY. Each test builds the SDK with sdk(attempts), enqueues
 * requests, and runs the main looper in await until the Recorder holds a result, an error or a
 * cancel. The SDK's events collect in events. setUp must set up the concurrency runtime and pass
 * its startup scene before the SDK is made. tearDown opens release so a held /slow answer can end.
 */
package com.dalveren.app.infra.filedelivery.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalveren.app.infra.filedelivery.download.api.ByteStreamSource;
import com.dalveren.app.infra.filedelivery.download.api.DownloadListener;
import com.dalveren.app.infra.filedelivery.download.api.HttpTransportConfig;
import com.dalveren.app.infra.filedelivery.download.api.HttpTransportProvider;
import com.dalveren.app.infra.concurrency.impl.ConcurrencyConfigs;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The download SDK made as the app makes it (through FileDownloader.ReflectionHolder), over OkHttp
 * against a file server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowOsFiles.class)
public class FileDownloaderTest {
    /**
     * Its SHA-256 is the expected hash in most requests; the hash of any other content makes the
     * download fail its check.
     */
    private static final byte[] BODY = "file body from the stand-in server".getBytes(StandardCharsets.UTF_8);
    /**
     * Number of 503 answers /flaky still gives: with 1, getAndDecrement returns 1 for the first
     * request (503), then 0, so the next request gets a 200.
     */
    private final AtomicInteger unavailable = new AtomicInteger();
    /**
     * One-shot per test instance; it holds /slow between its first 4 bytes and the rest.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private final List<FileDownloader.DownloadEvent> events = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // As the app's start does before the SDK is made: the concurrency runtime is set up, and
        // its startup scene (which holds back background work) has ended.
        ConcurrencyConfigs.initOnce(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/missing") ? 404 : path.equals("/flaky") && unavailable.getAndDecrement() > 0 ? 503 : 200;
            // A length of -1 means no body, as for the 404 and 503 answers.
            exchange.sendResponseHeaders(status, status == 200 ? BODY.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200 && path.equals("/slow")) {
                    // Writing and flushing the first 4 bytes lets the client report progress while
                    // the rest is held back.
                    out.write(BODY, 0, 4);
                    out.flush();
                    release.await(10, TimeUnit.SECONDS);
                    out.write(BODY, 4, BODY.length - 4);
                } else if (status == 200) {
                    out.write(BODY);
                }
            } catch (InterruptedException ignored) {
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Opened before stop so a /slow handler waiting on release returns instead of holding a
        // server thread for up to 10 seconds.
        release.countDown();
        server.stop(0);
    }

    @Test
    public void downloadCompletesToTheFileWithItsHashAndIsReusedAfterwards() throws Exception {
        FileDownloader sdk = sdk(1);
        Recorder first = download(sdk, "/file", "dl/a.bin", sha256(BODY));
        assertNull(first.error);
        File target = new File(app.getFilesDir(), "dl/a.bin");
        // Compared with the canonical path, the form the SDK reports the result in.
        assertEquals(target.getCanonicalPath(), first.result.getAbsolutePath());
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
        assertFalse(first.result.getReused());
        assertTrue(events.stream().anyMatch(e -> e.getName().equals("DOWNLOAD_END") && e.getResult().equals("SUCCESS")));

        // Fetching /missing would give a 404, so a success with reused true shows the file already
        // at that path with the matching hash was kept.
        Recorder again = download(sdk, "/missing", "dl/a.bin", sha256(BODY));
        assertTrue(again.result.getReused());
    }

    @Test
    public void hashMismatchAndMissingFileTakeTheErrorPath() throws Exception {
        FileDownloader sdk = sdk(1);
        // The hash of "other" never matches BODY, so the check fails and the file must not be left
        // at its target.
        Recorder mismatch = download(sdk, "/file", "dl/b.bin", sha256("other".getBytes(StandardCharsets.UTF_8)));
        assertEquals("HASH_MISMATCH", mismatch.error.getCode());
        assertFalse(new File(app.getFilesDir(), "dl/b.bin").exists());

        Recorder missing = download(sdk, "/missing", "dl/c.bin", sha256(BODY));
        assertEquals("HTTP_STATUS", missing.error.getCode());
        // getHttpStatus is a boxed Integer, hence Integer.valueOf in the comparison.
        assertEquals(Integer.valueOf(404), missing.error.getHttpStatus());
    }

    @Test
    public void unavailableServerIsRetriedUpToTheTransportAttempts() throws Exception {
        unavailable.set(1);
        // Two attempts: the first gets 503, the retry gets 200, so no error.
        assertNull(download(sdk(2), "/flaky", "dl/d.bin", sha256(BODY)).error);
        unavailable.set(1);
        // With the counter back at 1 and a single attempt, the one 503 becomes the error.
        assertEquals(Integer.valueOf(503), download(sdk(1), "/flaky", "dl/e.bin", sha256(BODY)).error.getHttpStatus());
    }

    @Test
    public void closedDownloadIsCancelledAndLeavesNoFiles() throws Exception {
        Recorder recorder = new Recorder();
        // The returned handle is kept so the download can be closed while /slow is stalled.
        FileDownloader.DownloadHandle handle = sdk(1).enqueue(recorder, request("/slow", "dl/f.bin", sha256(BODY)));
        // Progress shows the first 4 bytes have arrived, so close lands mid-download.
        await(() -> recorder.progressCalls > 0);
        handle.close();
        await(() -> recorder.cancelled);
        // Lets the server finish the held answer once the client has gone.
        release.countDown();
        File sessions = new File(app.getFilesDir(), "filedelivery/download/sessions");
        // Cancel cleanup has ended when the sessions directory is missing or empty.
        await(() -> sessions.list() == null || sessions.list().length == 0);
        // A cancel leaves neither a result nor an error, which is why this test waits on
        // cancelled.
        assertNull(recorder.result);
        assertNull(recorder.error);
        assertFalse(new File(app.getFilesDir(), "dl/f.bin").exists());
    }

    private FileDownloader sdk(int attempts) throws Exception {
        // Only the last argument, the transport attempt count, varies between tests.
        FileDownloader.DownloadOptions options = new FileDownloader.DownloadOptions(4, 128, 50L, 1024L * 1024L, 0, attempts);
        FileDownloader.EventListener2 listener = events::add;
        // The SDK is made through the reflected factory method; invoking with a null receiver
        // calls it as a static method.
        return (FileDownloader) FileDownloader.ReflectionHolder.reflectMethod.getValue()
                .invoke(null, app, new OkHttpTransport(), options, listener);
    }

    private FileDownloader.DownloadRequest request(String path, String relativePath, String hash) {
        // SHA256 matches the sha256 helper; relativePath is passed as both the target and the last
        // argument.
        return new FileDownloader.DownloadRequest("http://127.0.0.1:" + server.getAddress().getPort() + path, relativePath,
                hash, FileDownloader.HashAlgorithm.SHA256, null, Collections.emptyMap(),
                FileDownloader.DownloadPriority.FOREGROUND, "test", relativePath);
    }

    private Recorder download(FileDownloader sdk, String path, String relativePath, String hash) {
        Recorder recorder = new Recorder();
        sdk.enqueue(recorder, request(path, relativePath, hash));
        // Waits for either outcome; a hash or status failure ends in an error rather than a
        // timeout.
        await(() -> recorder.result != null || recorder.error != null);
        return recorder;
    }

    // Runs the main looper (where callbacks are delivered) until the condition holds.
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs the callbacks posted to the main looper; the sleep gives worker and server
            // threads time to move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, since BooleanSupplier-based waiting cannot
                // throw checked exceptions.
                throw new AssertionError(e);
            }
        }
    }

    private static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            // Lowercase two-digit hex per byte, 64 characters for SHA-256, the form the request
            // hash uses.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The callback; the SDK reports a cancel through onStart (DownloadCallbackAdapter maps it so). */
    static final class Recorder implements FileDownloader.DownloadCallback<FileDownloader.DownloadResult> {
        volatile FileDownloader.DownloadResult result;
        volatile FileDownloader.DownloadError error;
        volatile boolean cancelled;
        volatile int progressCalls;

        @Override public void onStart() { cancelled = true; }
        @Override public void onFinish(boolean success) { }
        @Override public void onProgress(long bytes, Long total) { progressCalls++; }
        @Override public void onSuccess(FileDownloader.DownloadResult value) { result = value; }
        @Override public void onError(FileDownloader.DownloadError value) { error = value; }
    }

    /** Test-side HTTP transport over OkHttp (the app's own one lives in the application part). */
    static final class OkHttpTransport implements HttpTransportProvider {
        /**
         * One client per transport, shared by every request of that SDK.
         */
        private final OkHttpClient client = new OkHttpClient();

        @Override
        public DownloadListener createTransport(com.dalveren.app.infra.filedelivery.download.api.HttpRequest request) {
            try {
                // A synchronous call; the status code is passed on unchanged and no response
                // headers are given to the SDK.
                Response response = client.newCall(new Request.Builder().url(request.getUrl()).build()).execute();
                InputStream body = response.body().byteStream();
                return new DownloadListener(response.code(), Collections.emptyMap(), new ByteStreamSource() {
                    @Override public int read(byte[] buffer) {
                        try {
                            // Returns -1 at the end of the body, as InputStream.read does.
                            return body.read(buffer);
                        } catch (IOException e) {
                            // read declares no checked exception, so stream failures are rethrown
                            // unchecked.
                            throw new IllegalStateException(e);
                        }
                    }
                    // Closing the response releases the body stream and its connection.
                    @Override public void close() { response.close(); }
                });
            } catch (IOException e) {
                // A failed call surfaces to the SDK as IllegalStateException rather than as a
                // status code.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void configure(HttpTransportConfig config) {
        }
    }
}
