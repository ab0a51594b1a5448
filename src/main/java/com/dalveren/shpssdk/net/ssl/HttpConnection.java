/*
 * Drives one request over java.net. connect opens the connection, through the client's proxy when
 * there is one, lets the subclass configure it, and copies every header value. It then writes the
 * body for POST and picks the answer stream by status code. execute reports success or failure to
 * a callback and always runs logRequest, then onClose. fetchResponse returns the response and lets
 * IOException escape, running neither of those.
 */
package com.dalveren.shpssdk.net.ssl;

import com.dalveren.shpssdk.cursor.AbstractBodyWriter;
import com.dalveren.shpssdk.http.HttpClient;
import com.dalveren.shpssdk.http.net.task.ResponseCallback;
import com.dalveren.shpssdk.http.request.Headers2;
import com.dalveren.shpssdk.http.request.Request2;
import com.dalveren.shpssdk.io.file.HttpResponse;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * One request's run over a URL connection: open, configure, send the headers and the body, then
 * read the answer. The HTTP and HTTPS subclasses set up their own connection type.
 */
public abstract class HttpConnection {

    public enum Method2 {
        GET, POST
    }

    protected final HttpClient client;
    protected final Request2 request;
    protected DataOutputStream outputStream;
    protected InputStream source;

    protected HttpConnection(HttpClient client, Request2 request) {
        this.client = client;
        this.request = request;
    }

    /** Releases the request's streams once the answer was handed on. */
    public abstract void logRequest();

    /** Called when the request is dropped before it ends. */
    public abstract void onOpen();

    public abstract void onClose();

    public abstract HttpResponse readResponse() throws IOException;

    public abstract void onPrepare();

    public abstract void writeBody() throws IOException;

    public abstract void deliverResponse(ResponseCallback callback) throws IOException;

    public abstract void disconnect();

    public abstract void configure(URLConnection connection, String httpMethod) throws IOException;

    public abstract void writeRequestBody() throws IOException;

    /** The body's content type with the request's charset. */
    protected String formatBodyHeader(String charset) {
        // With charset "UTF-8", this yields the prefix followed by "; charset=UTF-8".
        return AbstractBodyWriter.encodedPrefix + "; charset=" + charset;
    }

    private void connect() throws IOException {
        URLConnection connection = client.getProxy() != null
                ? new URL(request.getUrl()).openConnection(client.getProxy())
                : new URL(request.getUrl()).openConnection();
        // Configuration and headers must come before the body is written or the code is asked for,
        // because URLConnection refuses request settings once it is connected.
        configure(connection, request.getMethod().name());
        Headers2 headers = request.getHeaders();
        if (headers != null && headers.getValues() != null) {
            for (Map.Entry<String, List<String>> entry : headers.getValues().entrySet()) {
                for (String value : entry.getValue()) {
                    // Uses addRequestProperty rather than set, so a name with two values sends two
                    // header lines.
                    connection.addRequestProperty(entry.getKey(), value);
                }
            }
        }
        onPrepare();
        if (request.getMethod() == Method2.POST) {
            writeRequestBody();
        }
        // Asking for the code sends the request. For a URL that is not HTTP or HTTPS this cast
        // throws, and execute passes that to onFailure.
        int code = ((HttpURLConnection) connection).getResponseCode();
        // getInputStream throws for 4xx and 5xx codes, so those codes read the error stream
        // instead, which may be null when the error has no body.
        source = code >= 400 ? ((HttpURLConnection) connection).getErrorStream() : connection.getInputStream();
    }

    /** Runs the request on this thread; the callback gets the response or the failure. */
    public void execute(ResponseCallback callback) {
        try {
            connect();
            if (callback != null) {
                deliverResponse(callback);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        } finally {
            // Runs after success, after a failure and after a callback exception alike.
            logRequest();
            onClose();
        }
    }

    /** Runs the request on this thread and returns its response. */
    public HttpResponse fetchResponse() throws IOException {
        connect();
        return readResponse();
    }
}
