package com.dalveren.app.container.dre.packagemanager;

import com.dalveren.app.container.dre.DownloadCallback;
import com.dalveren.app.infra.filedelivery.download.FileDownloader;

public final class FileDownloadLauncher {
    /**
     * If enqueue throws, the error goes to the callback as a status 1 failure.
     */
    public static void startDownload(DownloadCallback callback, FileDownloader.DownloadRequest request, FileDownloader downloader, boolean retryOnHashMismatch) {
        try {
            downloader.enqueue(new FileDownloadCallback(callback, request, downloader, retryOnHashMismatch), request);
        } catch (Exception e) {
            callback.onFailure(1, "FileDownloader: " + e.getMessage());
        }
    }
}
