package com.dalveren.shpssdk.io.file;

import com.dalveren.shpssdk.cursor.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponse {

  private final int statusCode;
  private final String charset;
  private final Map<String, List<String>> headers;
  private final int contentLength;
  private final InputStream bodyStream;
  private String bodyText;

  public HttpResponse(int statusCode, InputStream bodyStream,
      Map<String, List<String>> headers, String charset, int contentLength) {
    this.statusCode = statusCode;
    this.bodyStream = bodyStream;
    this.headers = headers;
    this.charset = charset;
    this.contentLength = contentLength;
  }

  public int getContentLength() {
    return contentLength;
  }

  /**
   * Reads and decodes the whole body once and caches it; later calls return the cached text
   * without touching the stream.
   */
  public String readBody() {
    if (bodyText == null) {
      try {
        ByteArrayOutputStream out = null;
        try {
          out = new ByteArrayOutputStream();
          int data;
          while ((data = bodyStream.read()) != -1) {
            out.write(data);
          }
          bodyText = out.toString(charset);
        } catch (Throwable ignore) {
          ignore.printStackTrace();
        }
      } finally {
        // The stream is closed even when decoding fails, so after the first call getBodyStream()
        // is no longer readable. If decoding failed, bodyText stays null and a retry reads the
        // closed stream.
        close();
      }
    }
    return bodyText;
  }

  public InputStream getBodyStream() {
    return bodyStream;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public Map<String, List<String>> getHeaders() {
    return headers;
  }

  public void close() {
    IoUtils.closeQuietly(bodyStream);
  }
}
