package com.dalveren.app.container.dre.packagemanager;

import com.dalveren.app.container.dre.DownloadCallback;
import com.dalveren.app.infra.filedelivery.download.FileDownloader;

/**
 * Turns FileDownloader events into DownloadCallback calls and can re-enqueue once on a hash
 * mismatch.
 */
public class FileDownloadCallback implements FileDownloader.DownloadCallback {
    public final DownloadCallback callback;
    public final FileDownloader downloader;
    public final FileDownloader.DownloadRequest requestInfo;
    public final boolean retryOnHashMismatch;

    public FileDownloadCallback(DownloadCallback callback, FileDownloader.DownloadRequest requestInfo, FileDownloader downloader, boolean retryOnHashMismatch) {
        this.callback = callback;
        this.retryOnHashMismatch = retryOnHashMismatch;
        this.downloader = downloader;
        this.requestInfo = requestInfo;
    }

    @Override
    public void onStart() {
        // Reports a cancellation failure with status 1 whenever the download starts.
        this.callback.onFailure(1, "FileDownloader: CANCELLED");
    }

    @Override
    public void onFinish(boolean finished) {
    }

    @Override
    public void onProgress(long downloaded, Long total) {
        // Progress is only sent when the total is known and positive, clamped to 0..100, e.g. 30
        // of 120 gives 25.
        if (total != null && total.longValue() > 0) {
            this.callback.onProgress((int) Math.max(0.0d, Math.min(100.0d, (((double) downloaded) * 100.0d) / ((double) total.longValue()))));
        }
    }

    @Override
    public void onError(FileDownloader.DownloadError error) {
        int status;
        // A hash mismatch is retried once before it is reported.
        if (this.retryOnHashMismatch && "HASH_MISMATCH".equals(error.getCode())) {
            // The retry is launched with retry off, so a second mismatch falls through to the
            // failure path.
            FileDownloadLauncher.startDownload(this.callback, this.requestInfo, this.downloader, false);
            return;
        }
        DownloadCallback downloadCallback = this.callback;
        String code = error.getCode();
        // Status 2 is a file placement error, 3 is a hash error, and 1 is anything else.
        switch (code) {
            case "FILE_MOVE_FAILED":
                status = 2;
                break;
            case "HASH_UNSUPPORTED":
                status = 3;
                break;
            case "HASH_INVALID":
                status = 3;
                break;
            case "HASH_MISMATCH":
                status = 3;
                break;
            case "DESTINATION_EXISTS":
                status = 2;
                break;
            default:
                status = 1;
                break;
        }
        downloadCallback.onFailure(status, error.getCode() + ": " + error.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        this.callback.onSuccess(((FileDownloader.DownloadResult) result).getAbsolutePath());
    }
}
