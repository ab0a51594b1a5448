package com.dalveren.shpssdk.callback;

/**
 * Callback for a task that can report progress text before failing with a status code.
 */
public interface StatusListener2 {

    void onStart();

    void onMessage(String progress);

    void onFailure(int statusCode, String reason);
}
