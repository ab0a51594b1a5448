package com.dalveren.shpssdk.http.net.task;

import com.dalveren.shpssdk.http.HttpClient;
import com.dalveren.shpssdk.http.request.Request2;
import com.dalveren.shpssdk.io.file.HttpResponse;

import java.io.IOException;

public class HttpTaskImpl implements HttpTask {
    private final HttpClient client;
    private final Request2 request;
    private RequestRunnable runnable;
    private ProgressListener2 progressListener;

    public HttpTaskImpl(HttpClient client, Request2 request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public HttpResponse execute() throws IOException {

        // The runnable is created lazily and reused, so a second execute or enqueue keeps the
        // callback and progress listener captured the first time.
        if(runnable == null) {
            runnable = new RequestRunnable(client, request, null, progressListener);
        }
        // Runs on the calling thread and blocks until the response is fetched.
        return runnable.getResponse();
    }

    @Override
    public void enqueue(ResponseCallback callback) {
        if(runnable == null) {
            runnable = new RequestRunnable(client, request, callback, progressListener);
        }
        // Enqueueing again hands the same runnable to the dispatcher, not a fresh request.
        client.getDispatcher().execute(runnable);
    }

    /**
     * Must be called before execute or enqueue, since the listener is captured only when the
     * runnable is first built.
     */
    @Override
    public HttpTask setProgressListener(ProgressListener2 listener) {
    	progressListener = listener;
    	return this;
    }

    @Override
    public void cancel() {
        if(runnable == null) {
            return;
        }
        runnable.getConnection().disconnect();
    }

}
