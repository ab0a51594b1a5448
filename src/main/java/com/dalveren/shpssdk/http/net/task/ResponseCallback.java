package com.dalveren.shpssdk.http.net.task;

import com.dalveren.shpssdk.io.file.HttpResponse;

/**
 * Receives the result of a queued request: either a response or the exception that stopped it.
 */
public interface ResponseCallback {
    void onResponse(HttpResponse response);
    void onFailure(Exception e);
}
