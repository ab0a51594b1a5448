/*
 * Captures APM report packets in tests by running a loopback server and pointing PbReporter at it
 * for the object's lifetime. Each body posted to "/apm/report" lands whole in packets, where a
 * test can take it with a timeout. close() restores the reporter URL before stopping the server.
 */
package com.dalveren.app.apm;

import com.dalveren.luban.report.reporter_pb.PbReporter;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in of the APM back end in tests: a server on 127.0.0.1 that records the packets posted to
 * "/apm/report", where PbReporter's URL points while it runs; {@link #close} stops it and puts the
 * URL back.
 */
public final class ApmBackEnd implements AutoCloseable {
    public final BlockingQueue<byte[]> packets = new LinkedBlockingQueue<>();
    public final HttpServer server;
    /**
     * A field initializer runs before the constructor body calls setReportUrl, so this holds the
     * URL that was in force before this object.
     */
    private final String previousUrl = PbReporter.getReportUrl();

    public ApmBackEnd() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apm/report", exchange -> {
            packets.add(exchange.getRequestBody().readAllBytes());
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        PbReporter.setReportUrl(url() + "/apm/report");
    }

    /** The server's base URL, without a trailing "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        PbReporter.setReportUrl(previousUrl);
        server.stop(0);
    }
}
