/*
 * Two callbacks that end a download. Success gives the file's absolute path; failure gives a
 * message, a cause, or both.
 */
package com.dalveren.app.container.web.cache;

/**
 * Told when a web offline-cache package download ends; url is the package's URL as requested.
 */
public interface CacheDownloadListener {

    void onDownloadSuccess(String url, String localPath);

    void onDownloadFailure(String url, String msg, Throwable cause);
}
