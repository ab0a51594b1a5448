/*
 * One node download's sink: progress updates, then a result whose msg is a path on code 0 and an
 * error text otherwise.
 */
package com.dalveren.ccms.net;

/**
 * The outcome of a CCMS node file download: its progress, then code 0 with the file's path, or an
 * error code (1: download, 3: MD5) with its message.
 */
public interface ResultListener {
    void onResult(int code, String msg);

    void onProgress(int progress, long total, long downloaded);
}
