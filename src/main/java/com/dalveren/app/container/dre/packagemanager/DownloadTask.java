package com.dalveren.app.container.dre.packagemanager;

import com.dalveren.app.container.dre.DownloadCallback;
import com.dalveren.threadpool.ThreadTask;

/**
 * Runs one download on the thread pool; the download's own result goes to the callback.
 */
public class DownloadTask implements ThreadTask {
    public final DownloadCallback callback;
    public final FileDownloader downloader;
    public final String directory;
    public final String expectedHash;
    public final String fileName;
    public final String url;

    public DownloadTask(FileDownloader downloader, String url, String expectedHash, String directory, String fileName, DownloadCallback callback) {
        this.downloader = downloader;
        this.url = url;
        this.expectedHash = expectedHash;
        this.directory = directory;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public Object onDoTask() {
        this.downloader.downloadFile(this.url, this.expectedHash, this.directory, this.fileName, this.callback);
        return null;
    }
}
