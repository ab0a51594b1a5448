/*
 * Holds one download's settings: only the source URI is fixed at construction, while the target
 * path, toast flag and callback are public fields set afterwards, null or false until then.
 */
package com.dalveren.ccms.fileDownloader.core;

import android.net.Uri;

import com.dalveren.ccms.fileDownloader.callback.DownloadCallback;

/**
 * One file for the CCMS file downloader: where it comes from, the file it is written to, whether a
 * toast tells the user, and who hears the outcome.
 */
public final class DownloadRequest {
    public final Uri uri;
    public String filePath;
    public boolean showToast;
    public DownloadCallback callback;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }
}
