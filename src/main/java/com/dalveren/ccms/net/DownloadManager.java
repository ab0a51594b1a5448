/*
 * Bundles the cache directory, executor and SDK config that node downloads share, and builds one
 * file downloader on the same executor it was given. Its static reportFailure turns a failed
 * download into a JSON event of key, code and url and hands it to the listener set in the config's
 * settings.
 */
package com.dalveren.ccms.net;

import com.dalveren.ccms.SdkConfig;
import com.dalveren.ccms.fileDownloader.FileDownloader;
import com.dalveren.ccms.interfaces.EventListener2;
import com.dalveren.ccms.util.Logger2;

import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * The CCMS SDK's node file download manager: node files are fetched through its file downloader
 * into folders under its cache directory, and a failed download is reported to the SDK's event
 * listener.
 */
public final class DownloadManager {
    public final String cacheDir;
    public final Executor executor;
    public final SdkConfig config;
    public final FileDownloader fileDownloader;

    public DownloadManager(String cacheDir, Executor executor, SdkConfig config) {
        this.cacheDir = cacheDir;
        this.executor = executor;
        this.config = config;
        this.fileDownloader = new FileDownloader(executor);
    }

    /**
     * Reports a failed node file download (key, code, url) to the SDK's event listener, if one is set.
     */
    public static void reportFailure(DownloadManager manager, String nodeName, String url, int errorCode) {
        try {
            JSONObject object = new JSONObject();
            object.put("key", nodeName);
            object.put("code", errorCode);
            object.put("url", url);
            // The listener is read at report time, so one set later in the settings still hears
            // the failures that come after.
            EventListener2 listener = manager.config.settings.eventListener;
            if (listener != null) {
                listener.onEvent(object);
            }
        } catch (Exception e) {
            // Any JSON or listener exception is logged here, so it does not reach the caller that
            // is reporting the failure.
            Logger2.error("internal", e);
        }
    }
}
