/*
 * Runs a loopback HTTP server for tests that records each request and answers it from fields a
 * test can change between calls. One handler on the root context takes every path: it appends the
 * request URI and the UTF-8 body to the two lists, picks the answer body from bodies by path or
 * falls back to body, adds the headers and sends status. The server starts in the constructor, so
 * url() works at once, and close() stops it.
 */
package com.dalveren.app;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's back end in tests: an HTTP server on 127.0.0.1 that answers every request
 * with the status and body set, and records the requested paths and bodies. Its url() is what the app's URL
 * setting (AppConfig.baseUrl) is pointed at.
 */
public final class StubServer implements AutoCloseable {
    /**
     * Full request URIs, query included (as "/api/v4/x?a=1"), appended in arrival order; the
     * copy-on-write list lets a test read it while the server thread adds to it.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The requests' bodies, in the order of requests. */
    public final List<String> requestBodies = new CopyOnWriteArrayList<>();
    public volatile int status = 200;
    public volatile String body = "{}";
    /** Bodies for given paths (as "/api/v4/..."); any other path gets body. */
    public final java.util.Map<String, String> bodies = new java.util.concurrent.ConcurrentHashMap<>();
    /** Headers added to every answer (as Content-Type). */
    public final java.util.Map<String, String> headers = new java.util.concurrent.ConcurrentHashMap<>();
    private final HttpServer server;

    public StubServer() throws IOException {
        // Port 0 lets the system pick a free port, so several servers never clash; url() reads the
        // real port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // The request body is read to the end before the answer is sent, so it is consumed
            // even when nothing uses it.
            requestBodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            // The lookup uses the path without the query, so "/a?x=1" and "/a" get the same entry.
            byte[] bytes = bodies.getOrDefault(path, body).getBytes(StandardCharsets.UTF_8);
            // Headers must be added before sendResponseHeaders, which sends them with the status.
            headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
