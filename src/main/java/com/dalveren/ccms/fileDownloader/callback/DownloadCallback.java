/*
 * Declares the three calls a file download makes back about one request; each call passes the
 * request itself, so one callback can tell several requests apart.
 */
package com.dalveren.ccms.fileDownloader.callback;

import com.dalveren.ccms.fileDownloader.core.DownloadRequest;

/**
 * What the CCMS file downloader tells about one request: its progress, then its completion or failure.
 */
public interface DownloadCallback {
    void onFailure(DownloadRequest request, int errorCode, String errorMsg);

    void onProgress(DownloadRequest request, long total, long downloaded, int progress);

    void onComplete(DownloadRequest request);
}
