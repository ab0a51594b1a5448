/*
 * Helpers shared by the logging tests. drain blocks on the SDK's log executor, and clear and rows
 * act on log storage through its content URI. Collector is an HTTP server on a free local port
 * that records each request. Tests store its url in preferences, trigger a send, then read bodies
 * and headers in arrival order.
 */
package com.dalveren.logging;

import android.database.Cursor;

import com.dalveren.logging.data.LogProviderUris;
import com.dalveren.logging.data.LogStorageHolder;
import com.dalveren.logging.thread.LogExecutors;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Test helpers: a stand-in collector on 127.0.0.1, the SDK's queue drained, stored rows counted. */
public final class LoggingTestSupport {
  private LoggingTestSupport() {}

  /** Waits until the SDK's write thread ran everything queued so far. */
  public static void drain() throws Exception {
    // Waits for three empty tasks in a row. If the executor runs tasks in order, this also covers
    // work that the drained tasks queued in turn. Each wait times out after 10 seconds.
    for (int i = 0; i < 3; i++) {
      LogExecutors.INSTANCE.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
    }
  }

  /** Deletes every stored event. */
  public static void clear() {
    // A null selection deletes every row at the URI.
    LogStorageHolder.getStorage().delete(LogProviderUris.INSTANCE.getMUri(), null, null);
  }

  /** Stored events of the given type. */
  public static int rows(int type) {
    Cursor c = LogStorageHolder.getStorage().query(LogProviderUris.INSTANCE.getMUri(), null, "TYPE = ?",
        new String[] {String.valueOf(type)}, null);
    try {
      // The finally closes the cursor even when getCount throws.
      return c.getCount();
    } finally {
      c.close();
    }
  }

  /** Stand-in of the log collector: answers each POST with status and keeps body and headers. */
  public static final class Collector implements AutoCloseable {
    /**
     * Copy-on-write lists, because the server's handler thread adds entries while the test thread
     * reads them.
     */
    public final List<byte[]> bodies = new CopyOnWriteArrayList<>();
    public final List<com.sun.net.httpserver.Headers> headers = new CopyOnWriteArrayList<>();
    /**
     * volatile, so a status set by the test thread is seen by the handler thread on the next
     * request.
     */
    public volatile int status = 200;
    private final HttpServer server;

    public Collector() throws Exception {
      // Port 0 lets the system pick a free port; url reads the port back from the bound address.
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", exchange -> {
        try (InputStream in = exchange.getRequestBody()) {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          in.transferTo(out);
          bodies.add(out.toByteArray());
        }
        // The body is added before the headers, so index i in both lists belongs to the same
        // request.
        headers.add(exchange.getRequestHeaders());
        // A length of -1 sends the status with no response body.
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
      });
      server.start();
    }

    public String url() {
      // The root context serves every path, so this path only matters to the code that builds the
      // request.
      return "http://127.0.0.1:" + server.getAddress().getPort() + "/log-receiver/api/v1/0/sg/event/batch";
    }

    @Override
    public void close() {
      server.stop(0);
    }
  }
}
