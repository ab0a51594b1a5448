package com.dalveren.shpssdk.net.ssl;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.http.HttpClient;
import com.dalveren.shpssdk.http.request.Request2;
import com.dalveren.shpssdk.io.file.HttpResponse;
import com.dalveren.shpssdk.cursor.AbstractBodyWriter;
import com.dalveren.shpssdk.cursor.IoUtils;
import com.dalveren.shpssdk.http.net.task.ProgressListener2;
import com.dalveren.shpssdk.http.net.task.ResponseCallback;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Plain HTTP connection built on HttpURLConnection; the connection field is only set once
 * configure runs.
 */
public class HttpUrlConnection extends HttpConnection {

    private HttpURLConnection connection;
    private ProgressListener2 progressListener;

    public HttpUrlConnection(HttpClient client, Request2 request) {
        super(client, request);
    }
    public HttpUrlConnection(HttpClient client, Request2 request, ProgressListener2 progressListener) {
        super(client, request);
        this.progressListener = progressListener;
    }

    @Override
    public void logRequest() {
        IoUtils.release(outputStream, source);
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public HttpResponse readResponse() throws IOException {
        // Header read failures are logged and tolerated, so the response may carry null headers.
        Map<String, List<String>> headerFields = null;
        try {
            headerFields = connection.getHeaderFields();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // getResponseCode may still throw IOException even if the headers failed quietly.
        return new HttpResponse(connection.getResponseCode(), source, headerFields, request.getHeaderValue(), connection.getContentLength());
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void writeBody() throws IOException {
        // Output must be enabled and the content header set before getOutputStream, which locks
        // the request headers.
        connection.setDoOutput(true);
        connection.setRequestProperty(StringCodec.decodeXorHex("36191B0312180358210C0610", "uvuwwvwuu"), formatBodyHeader(request.getBodyFormat()));
        outputStream = new DataOutputStream(connection.getOutputStream());
        AbstractBodyWriter bodyWriter = request.getBodyWriter();
        // With no body writer configured, the stream is opened but nothing is written.
        if (bodyWriter != null) {
            bodyWriter.setOutputStream(outputStream);
            bodyWriter.write(progressListener);
        }
    }

    @Override
    public void deliverResponse(ResponseCallback callback) throws IOException {
        Map<String, List<String>> headerFields = null;
        try {
            headerFields = connection.getHeaderFields();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        callback.onResponse(new HttpResponse(connection.getResponseCode(), source, headerFields, request.getHeaderValue(), connection.getContentLength()));
    }

    @Override
    public void disconnect() {
        // Safe to call before configure because the connection may still be null.
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void configure(URLConnection connection, String httpMethod) throws ProtocolException {
        this.connection = (HttpURLConnection) connection;
        this.connection.setRequestMethod(httpMethod);
        this.connection.setUseCaches(true);
        this.connection.setConnectTimeout(request.getTimeout());
        this.connection.setReadTimeout(request.getTimeout());
        // Chunked mode with 1024-byte chunks lets the body stream without knowing its length in
        // advance; it must be set before connecting.
        this.connection.setChunkedStreamingMode(1024);
        this.connection.setRequestProperty(StringCodec.decodeXorHex("3616141006025A3A14191202141113", "wuwuvvwvu"), StringCodec.decodeXorHex("0C1D583638", "vuuuvwuuw"));
        this.connection.setRequestProperty(StringCodec.decodeXorHex("341E1607061202", "wvwuuwvvu"), request.getHeaderValue());

        this.connection.setRequestProperty(StringCodec.decodeXorHex("361919191016021F181B", "uvwwuuvvw"), StringCodec.decodeXorHex("3C1010075A371A1C0112", "wuuwwvvuw"));

    }

    @Override
    public void writeRequestBody() throws IOException {
        writeBody();
    }

}
