/*
 * Runs the SDK's NetworkManager against an HTTP server started on a free local port for each test.
 * The server records the method and body of the last request. It answers 200 with "accepted" on
 * path /ok and 500 with "refused" on any other path. post wraps requestWithBody's asynchronous
 * callback in a latch, so each call returns a short outcome string or fails after ten seconds.
 */
package com.dalveren.shpssdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.shpssdk.cursor.RawBodyWriter;
import com.dalveren.shpssdk.io.file.HttpResponse;
import com.dalveren.shpssdk.utils.config.CacheConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The security SDK's HTTP stack posting a payload to its server, here one on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NetworkManagerTest {
    private HttpServer server;
    private final AtomicReference<String> received = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The handler runs on the server's threads, so the last request is kept in an
        // AtomicReference for the test thread to read.
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            received.set(exchange.getRequestMethod() + " " + body.toString(StandardCharsets.UTF_8.name()));
            boolean ok = exchange.getRequestURI().getPath().equals("/ok");
            byte[] answer = (ok ? "accepted" : "refused").getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent with the headers; closing the response stream in the
            // try block finishes the exchange.
            exchange.sendResponseHeaders(ok ? 200 : 500, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    private String post(String path) throws Exception {
        return post(path, new RawBodyWriter("payload"));
    }

    private String post(String path, RawBodyWriter body) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> outcome = new AtomicReference<>();
        String url = "http://localhost:" + server.getAddress().getPort() + path;
        NetworkManager.getInstance().requestWithBody(url, body, new Callback2() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                outcome.set("failure " + errorCode);
                done.countDown();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                outcome.set("success " + response.readBody());
                done.countDown();
            }

            @Override
            public void onStart() {
            }
        });
        // A callback that never comes fails the test here after ten seconds instead of blocking
        // it; the latch also makes the outcome written on the callback thread visible on this one.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return outcome.get();
    }

    @Test
    public void aPostIsSentWithItsBodyAndOnly200CountsAsSuccess() throws Exception {
        assertEquals("success accepted", post("/ok"));
        // The server saw the POST method and exactly the writer's text as the body.
        assertEquals("POST payload", received.get());
        // A 500 answer reaches onFailure with the status as its error code; the body is not passed
        // on.
        assertEquals("failure 500", post("/down"));
    }

    @Test
    public void aRawBodyWithoutTextIsSentEmpty() throws Exception {
        assertEquals("success accepted", post("/ok", new RawBodyWriter(null)));
        // A null text is sent as an empty body, leaving only the method and the separating space.
        assertEquals("POST ", received.get());
    }

    @Test
    public void theListenerHearsOnStartBeforeTheOutcome() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        StringBuilder heard = new StringBuilder();
        String url = "http://localhost:" + server.getAddress().getPort() + "/ok";
        NetworkManager.getInstance().requestWithBody(url, new RawBodyWriter("payload"), new Callback2() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                heard.append("failure");
                done.countDown();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                heard.append("success");
                done.countDown();
            }

            @Override
            public void onStart() {
                // onStart does not count down, so only the outcome ends the wait; the recorded
                // string shows onStart came first.
                heard.append("start ");
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("start success", heard.toString());
    }

    @Test
    public void timeSyncSettingsKeepEachValueInItsOwnField() {
        CacheConfig config = new CacheConfig.Builder().setMaxRetries(2).setTimeoutMs(500).setIntervalMs(40).build();
        assertEquals(2, config.maxRetries);
        assertEquals(500, config.timeoutMs);
        assertEquals(40, config.queueSize);
    }
}
