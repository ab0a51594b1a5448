/*
 * Progress and the two outcomes arrive as separate calls; the error codes are plain ints, not an
 * enum.
 */
package com.dalveren.app.container.dre;

/**
 * Hears one DRE asset download: its progress in percent, the downloaded file's path, or a failure
 * status (1 network/other, 2 file, 3 hash; 102 exception, 103 MD5 mismatch) with its message.
 */
public interface DownloadCallback {
    void onProgress(int progress);

    void onSuccess(String destPath);

    void onFailure(int errorCode, String errorMsg);
}
