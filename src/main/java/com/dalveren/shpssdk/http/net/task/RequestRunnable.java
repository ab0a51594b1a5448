package com.dalveren.shpssdk.http.net.task;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.http.HttpClient;
import com.dalveren.shpssdk.http.request.Request2;
import com.dalveren.shpssdk.io.file.HttpResponse;
import com.dalveren.shpssdk.net.ssl.HttpConnection;
import com.dalveren.shpssdk.net.ssl.HttpUrlConnection;
import com.dalveren.shpssdk.net.ssl.HttpsUrlConnection;

import java.io.IOException;

/**
 * Runnable that performs a request on a dispatcher thread and reports through the callback it was
 * built with.
 */
public class RequestRunnable implements Runnable {

    private final ResponseCallback responseCallback;
    private final Request2 request;
    private final HttpConnection connection;

    public RequestRunnable(HttpClient client, Request2 request, ResponseCallback callback,  ProgressListener2 progressListener) {
        this.responseCallback = callback;
        this.request = request;

        // The connection type is fixed at construction from the URL prefix, so it cannot change
        // for the life of this runnable.
        if (request.getUrl().startsWith(StringCodec.decodeXorHex("1D02030606", "uvwvuwvww"))) {
            connection = new HttpsUrlConnection(client, request, progressListener);
        } else {
            connection = new HttpUrlConnection(client, request, progressListener);
        }

    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof RequestRunnable)) {
            return super.equals(obj);
        }

        return request.getUrl().equalsIgnoreCase(((RequestRunnable) obj).getRequest().getUrl());
    }


    @Override
    public void run() {
        // Thread CPU time is taken before the request so the CPU entry below can measure the whole
        // run.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Tracing is only recorded when running on the main thread
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceMonitor.begin("run", "com/dalveren/shpssdk/uuuvwwuuw/wwwuvvwvu/wuuwvvuuu/wwuwwvwuu", "runnable");
        }
        connection.execute(responseCallback);
        if (onMainThread) {
            TraceMonitor.end("run", "com/dalveren/shpssdk/uuuvwwuuw/wwwuvvwvu/wuuwvvuuu/wwuwwvwuu", "runnable");
        }
        // Recorded on every thread, unlike the trace calls, which fire only on the main thread.
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/shpssdk/uuuvwwuuw/wwwuvvwvu/wuuwvvuuu/wwuwwvwuu");
    }

    public HttpConnection getConnection() {
        return connection;
    }

    /**
     * Fetches synchronously on the caller's thread, bypassing the callback.
     */
    public HttpResponse getResponse() throws IOException {
        return connection.fetchResponse();
    }

    public Request2 getRequest() {
        return request;
    }
}
