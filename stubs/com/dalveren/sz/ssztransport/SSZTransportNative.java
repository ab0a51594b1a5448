// Stand-in for the media SDK's native playback transport library (JNI device code, P2P over a
// signalling web socket and STUN, not served and not loadable on the JVM). It fetches over plain
// HTTP only: a context opens its data spec (a URL) with HttpURLConnection, reads it into the
// caller's direct buffer from position 0, and on close reports one action event (URL, bytes read,
// play time, cost) through the transport's report callbacks, as the library does. The P2P settings
// (cache times, quick offset, STUN server, slice URL) are taken and not used.
package com.dalveren.sz.ssztransport;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class SSZTransportNative {
  private static final AtomicLong NEXT_CONTEXT = new AtomicLong(1);
  private static final Map<Long, Session> SESSIONS = new ConcurrentHashMap<>();

  private static final class Session {
    String url;
    HttpURLConnection connection;
    InputStream stream;
    long bytesRead;
    long openTime;
    long playTimeSeconds;
  }

  private SSZTransportNative() {
  }

  static long createContext(int dataSourceType, String signalingUrl) {
    long context = NEXT_CONTEXT.getAndIncrement();
    SESSIONS.put(context, new Session());
    return context;
  }

  /** Opens the URL; answers its length (-1 when the server gives none), or -1 on failure. */
  static long open(long context, String url) {
    Session session = SESSIONS.get(context);
    if (session == null) {
      return -1;
    }
    SSZAVTransport.setDataSourceType(SSZAVTransport.DataSourceType.SOURCE_HTTP);
    session.url = url;
    session.bytesRead = 0;
    session.openTime = System.currentTimeMillis();
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      session.connection = connection;
      if (connection.getResponseCode() >= 400) {
        connection.disconnect();
        session.connection = null;
        return -1;
      }
      session.stream = connection.getInputStream();
      return connection.getContentLengthLong();
    } catch (IOException e) {
      return -1;
    }
  }

  /** Reads up to length bytes into the buffer from position 0: the count, or -1 at the end or on failure. */
  static long read(long context, ByteBuffer buffer, int offset, int length) {
    Session session = SESSIONS.get(context);
    if (session == null || session.stream == null) {
      return -1;
    }
    byte[] bytes = new byte[Math.min(length, buffer.capacity())];
    try {
      int count = session.stream.read(bytes);
      if (count <= 0) {
        return -1;
      }
      buffer.clear();
      buffer.put(bytes, 0, count);
      session.bytesRead += count;
      return count;
    } catch (IOException e) {
      return -1;
    }
  }

  static void close(long context) {
    Session session = SESSIONS.remove(context);
    if (session == null || session.url == null) {
      return;
    }
    if (session.connection != null) {
      session.connection.disconnect();
    }
    try {
      JSONObject body = new JSONObject()
          .put("url", session.url)
          .put("bytes", session.bytesRead)
          .put("play_time", session.playTimeSeconds)
          .put("cost", System.currentTimeMillis() - session.openTime);
      SSZAVTransport.reportActionEvent(1, body.toString());
    } catch (Exception ignored) {
    }
  }

  static void updatePlayTime(long context, long playTimeSeconds) {
    Session session = SESSIONS.get(context);
    if (session != null) {
      session.playTimeSeconds = playTimeSeconds;
    }
  }
}
