/*
 * Drives the DRE asset download two ways. DownloadTask with the package's FileDownloader runs
 * synchronously against a JDK HttpServer on an ephemeral port that serves one small script and
 * counts requests. FileDownloadLauncher.startDownload runs against ScriptedSdk, a download SDK
 * that fails with queued error codes and then succeeds, to check its single retry and how SDK
 * error codes map to failure statuses. Recorder turns each callback into a string, so one
 * assertion on the list checks order and the absence of progress or extra calls.
 */
package com.dalveren.app.container.dre.packagemanager;

import com.dalveren.app.container.dre.DownloadCallback;
import com.dalveren.app.infra.filedelivery.download.FileDownloader.DownloadError;
import com.dalveren.app.infra.filedelivery.download.FileDownloader.DownloadRequest;
import com.dalveren.app.infra.filedelivery.download.FileDownloader.DownloadResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The DRE asset download: the thread-pool task's downloader against an asset server on 127.0.0.1,
 * and the download-SDK callback's retry and status rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetDownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Created fresh for each test on port 0, so the OS picks a free port, which url reads back.
     */
    private HttpServer server;
    /**
     * Counts every request the server receives, which the mismatch test uses to show there was
     * exactly one retry.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private static final byte[] ASSET = "var page = 1;".getBytes(StandardCharsets.UTF_8);

    /**
     * Any onProgress call would appear in the recorded list, and every asserted list expects none.
     */
    static final class Recorder implements DownloadCallback {
        final List<String> events = new ArrayList<>();
        public void onProgress(int progress) { events.add("progress " + progress); }
        public void onSuccess(String destPath) { events.add("success " + destPath); }
        public void onFailure(int errorCode, String errorMsg) { events.add("failure " + errorCode); }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context answers every path, including /dre/page.js, with status 200 and the
        // full body.
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, ASSET.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(ASSET);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/dre/page.js";
    }

    /**
     * Hex-encodes the MD5 digest with two lowercase digits per byte, the form the download task
     * accepts as a match.
     */
    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @Test
    public void downloadTaskStoresTheAssetWhenItsHashMatches() throws Exception {
        File dir = new File(tmp.getRoot(), "dre");
        Recorder callback = new Recorder();
        // onDoTask runs the download on the calling thread, so the callback has already fired when
        // it returns.
        new DownloadTask(new FileDownloader(), url(), md5(ASSET), dir.getPath(), "page.js", callback).onDoTask();

        File file = new File(dir, "page.js");
        // Success reports the absolute path of dir/page.js; the test never creates the dre
        // directory, so the task must make it.
        assertEquals("[success " + file.getAbsolutePath() + "]", callback.events.toString());
        assertEquals("var page = 1;", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aHashMismatchIsRetriedOnceThenFailsWith103AndLeavesNoFile() throws Exception {
        Recorder callback = new Recorder();
        // A hash that can't match: the body is fetched, rejected, fetched again, then failure 103
        // is reported with no file kept.
        new DownloadTask(new FileDownloader(), url(), "0000", tmp.getRoot().getPath(), "page.js", callback).onDoTask();

        assertEquals("[failure 103]", callback.events.toString());
        // Two hits are the first try plus one retry.
        assertEquals(2, hits.get());
        assertFalse(new File(tmp.getRoot(), "page.js").exists());
    }

    @Test
    public void anUnreachableServerFailsWith102() {
        // Stopping the server first makes the connection fail, which reports 102, the same status
        // as an HTTP error.
        server.stop(0);
        Recorder callback = new Recorder();
        new DownloadTask(new FileDownloader(), url(), "", tmp.getRoot().getPath(), "page.js", callback).onDoTask();
        assertEquals("[failure 102]", callback.events.toString());
    }

    @Test
    public void anErrorStatusFailsWith102AndLeavesNoFile() {
        // A second context on the running server; the JDK server picks the longest matching
        // prefix, so /missing/page.js lands here rather than at the root.
        server.createContext("/missing", exchange -> {
            byte[] page = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        Recorder callback = new Recorder();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing/page.js";
        new DownloadTask(new FileDownloader(), url, "", tmp.getRoot().getPath(), "page.js", callback).onDoTask();
        assertEquals("[failure 102]", callback.events.toString());
        assertFalse(new File(tmp.getRoot(), "page.js").exists());
    }

    /** A download SDK that answers every enqueue with the next queued error, or with a result. */
    static final class ScriptedSdk implements com.dalveren.app.infra.filedelivery.download.FileDownloader {
        /**
         * Error codes are used front to back, one per enqueue; once the list is empty, enqueue
         * succeeds with a 13-byte result at /files/dre/page.js.
         */
        final List<String> errors = new ArrayList<>();
        /**
         * Total enqueues over the SDK's life; it is not reset between the cases below.
         */
        int enqueued;
        @SuppressWarnings({"unchecked", "rawtypes"})
        public DownloadHandle enqueue(DownloadCallback<?> callback, DownloadRequest request) {
            enqueued++;
            // The raw type lets the test call onSuccess and onError on a callback whose result
            // type is unknown.
            DownloadCallback raw = callback;
            if (errors.isEmpty()) {
                raw.onSuccess(new DownloadResult("/files/dre/page.js", 13, false));
            } else {
                raw.onError(new DownloadError(errors.remove(0), "m", request.getRelativePath(), request.getUrl(), null, null));
            }
            // The returned handle does nothing when used.
            return () -> { };
        }
    }

    private static DownloadRequest request() {
        // A fixed request for dre/page.js with MD5 hash abc at background priority; ScriptedSdk
        // reads only its relative path and URL, to fill errors.
        return new DownloadRequest("http://127.0.0.1/dre/page.js", "dre/page.js", "abc",
                com.dalveren.app.infra.filedelivery.download.FileDownloader.HashAlgorithm.MD5, null,
                java.util.Collections.emptyMap(),
                com.dalveren.app.infra.filedelivery.download.FileDownloader.DownloadPriority.BACKGROUND, "dre", "dre/page.js");
    }

    @Test
    public void theSdkPathRetriesAHashMismatchOnceAndMapsErrorCodesToStatuses() {
        ScriptedSdk sdk = new ScriptedSdk();
        sdk.errors.add("HASH_MISMATCH");
        Recorder retried = new Recorder();
        // With retry on, the first enqueue fails with HASH_MISMATCH and the second finds no queued
        // error and succeeds, giving two enqueues and one success.
        FileDownloadLauncher.startDownload(retried, request(), sdk, true);
        assertEquals("[success /files/dre/page.js]", retried.events.toString());
        assertEquals(2, sdk.enqueued);

        // Each SDK error code paired with the status its failure must carry: hash mismatch 3,
        // failed file move or existing destination 2, HTTP error 1.
        String[][] cases = {{"HASH_MISMATCH", "3"}, {"FILE_MOVE_FAILED", "2"}, {"DESTINATION_EXISTS", "2"}, {"HTTP_ERROR", "1"}};
        for (String[] c : cases) {
            sdk.errors.add(c[0]);
            Recorder callback = new Recorder();
            // With retry off, each queued error is reported once, so even a hash mismatch fails
            // straight away.
            FileDownloadLauncher.startDownload(callback, request(), sdk, false);
            assertEquals(c[0], "[failure " + c[1] + "]", callback.events.toString());
        }
    }
}
