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
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HTTPS connection built on HttpsURLConnection, with a custom socket factory and an optional
 * hostname verifier.
 */
public class HttpsUrlConnection extends HttpConnection
{
    private HttpsURLConnection connection;
    private ProgressListener2 progressListener;

    public HttpsUrlConnection(HttpClient client, Request2 request) {
        super(client, request);
    }

    /**
     * Static entry point for TrustAllHostnameVerifier; the result comes from the platform default
     * verifier.
     */
    public static boolean verifyHostname(final String hostname, final SSLSession session) {
        return acceptAnyHost(hostname, session);
    }

    public HttpsUrlConnection(HttpClient client, Request2 request, ProgressListener2 progressListener) {
        super(client, request);
        this.progressListener = progressListener;
    }

    private static boolean acceptAnyHost(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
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
        // Header read failures are logged and tolerated, so headers may be null in the response.
        Map<String, List<String>> headerFields = null;
        try {
            headerFields = connection.getHeaderFields();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new HttpResponse(connection.getResponseCode(), source, headerFields, request.getHeaderValue(), connection.getContentLength());
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void writeBody()  throws IOException {

        // Output must be enabled and headers set before getOutputStream, after which headers can
        // no longer change.
        connection.setDoOutput(true);
        connection.setRequestProperty(StringCodec.decodeXorHex("35181803131B035A230F0713", "vwvwvuwww"), formatBodyHeader(request.getBodyFormat()));
        outputStream = new DataOutputStream(connection.getOutputStream());
        AbstractBodyWriter bodyWriter = request.getBodyWriter();
        // With no body writer configured, the stream is opened but the body stays empty.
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
        // Null check covers cancel before configure has run.
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void configure(URLConnection connection, String httpMethod) throws ProtocolException {

        this.connection = (HttpsURLConnection) connection;
        // The socket factory must be set before the connection opens, or the default factory is
        // used.
        this.connection.setSSLSocketFactory(client.getSslSocketFactory());

        this.connection.setRequestMethod(httpMethod);
        // Unlike the plain HTTP connection, no chunked streaming mode is set here.
        this.connection.setUseCaches(true);
        this.connection.setConnectTimeout(request.getTimeout());
        this.connection.setReadTimeout(request.getTimeout());

        this.connection.setRequestProperty(StringCodec.decodeXorHex("3615151306035A3B16191103171112", "wvvvvwwww"), StringCodec.decodeXorHex("0C1E5B343B", "vvvwuuvwu"));
        this.connection.setRequestProperty(StringCodec.decodeXorHex("341E1607051203", "wvwuvwwwu"), request.getHeaderValue());
        this.connection.setRequestProperty(StringCodec.decodeXorHex("35191B1B1015021C1A18", "vvuuuvvuu"), StringCodec.decodeXorHex("3C1012065B341A1E0312", "wuwvvuvwu"));

        // Host name checking goes through TrustAllHostnameVerifier only when the configuration asks for it
        if (request.isHostnameCheckDisabled()) {
            this.connection.setHostnameVerifier(new TrustAllHostnameVerifier());
        }
    }

    @Override
    public void writeRequestBody() throws IOException {
        writeBody();
    }


}
