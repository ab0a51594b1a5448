/*
 * Hands the file-delivery downloader's results to a CacheFileDownloader's listener. Success and
 * error are forwarded under the original request's URL; start, progress and finish are ignored.
 */
package com.dalveren.app.container.web.cache;

import com.dalveren.app.infra.filedelivery.download.FileDownloader;

/**
 * Hands the end of a download-SDK download of a cache package to the cache downloader's listener,
 * under the request's URL.
 */
public final class DownloadCallbackAdapter implements FileDownloader.DownloadCallback<FileDownloader.DownloadResult> {

    private final CacheFileDownloader downloader;
    private final FileDownloader.DownloadRequest request;

    public DownloadCallbackAdapter(CacheFileDownloader downloader, FileDownloader.DownloadRequest request) {
        this.downloader = downloader;
        this.request = request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish(boolean success) {
    }

    @Override
    public void onProgress(long bytes, Long total) {
    }

    @Override
    public void onSuccess(FileDownloader.DownloadResult value) {
        // The downloader's listener is read at callback time, so a listener set after the download
        // started still hears the result; with none set, the result is dropped.
        CacheDownloadListener listener = downloader.listener;
        if (listener != null) {
            listener.onDownloadSuccess(request.getUrl(), value.getAbsolutePath());
        }
    }

    @Override
    public void onError(FileDownloader.DownloadError error) {
        CacheDownloadListener listener = downloader.listener;
        if (listener != null) {
            // Code and message are joined as "code: message": code 3 and message timeout give "3:
            // timeout". No cause is passed.
            listener.onDownloadFailure(request.getUrl(), error.getCode() + ": " + error.getMessage(), null);
        }
    }
}
