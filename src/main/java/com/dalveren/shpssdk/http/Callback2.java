package com.dalveren.shpssdk.http;

import com.dalveren.shpssdk.io.file.HttpResponse;

/**
 * Listener for one request; onStart precedes either onFailure or onResponse.
 */
public interface Callback2 {
    void onFailure(int errorCode, String errorMessage);

    void onSuccess(HttpResponse response);

    void onStart();
}
