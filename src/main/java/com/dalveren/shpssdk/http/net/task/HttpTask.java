package com.dalveren.shpssdk.http.net.task;

import com.dalveren.shpssdk.io.file.HttpResponse;

import java.io.IOException;

/**
 * Contract for one HTTP request that can run synchronously or be queued on the client's
 * dispatcher.
 */
public interface HttpTask {

    HttpResponse execute() throws IOException;

    void enqueue(ResponseCallback callback);

    HttpTask setProgressListener(ProgressListener2 listener);

    void cancel();
}
