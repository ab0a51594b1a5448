/*
 * Serves the byte arrays in files over HTTP on the loopback interface, matched by exact request
 * path, so keys start with "/" and clients fetch them relative to url(); close stops the server.
 */
package com.ixtefen.reactpush;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/** Stand-in of the bundle CDN on 127.0.0.1: serves the files put in it, 404 otherwise. */
public final class BundleCdn implements AutoCloseable {
    public final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;

    public BundleCdn() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back; backlog 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // getPath excludes the query string, so a query does not change which file is served.
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // Length -1 tells HttpServer that no body follows, which is what the 404 sends.
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                // Closing the stream ends the exchange on both the 200 and the 404 path.
                if (body != null) out.write(body);
            }
        });
        server.start();
    }

    /** The base URL, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        // Delay 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }
}
