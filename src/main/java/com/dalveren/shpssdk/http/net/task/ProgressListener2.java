package com.dalveren.shpssdk.http.net.task;

/**
 * Receives upload progress from the body writer during the request.
 */
public interface ProgressListener2 {
    void onProgress(int process, long currentProgressed, long total);
}
