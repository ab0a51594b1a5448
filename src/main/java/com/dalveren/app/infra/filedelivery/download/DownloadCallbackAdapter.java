package com.dalveren.app.infra.filedelivery.download;

/**
 * Bridges api callbacks onto a FileDownloader callback, filling error context from the original
 * request when it is present.
 */
public final class DownloadCallbackAdapter implements com.dalveren.app.infra.filedelivery.download.api.DownloadCallback {

    public final FileDownloader.DownloadCallback<FileDownloader.DownloadResult> resultCallback;
    public final FileDownloader.DownloadRequest fileNames;

    public DownloadCallbackAdapter(FileDownloader.DownloadCallback<FileDownloader.DownloadResult> resultCallback, FileDownloader.DownloadRequest fileNames) {
        this.resultCallback = resultCallback;
        this.fileNames = fileNames;
    }

    @Override
    public void onCancel() {
        // An api cancel is reported as onStart here.
        resultCallback.onStart();
    }

    @Override
    public void onPauseChanged(boolean paused) {
        // The paused state is reported through onFinish.
        resultCallback.onFinish(paused);
    }

    @Override
    public void onProgress(long downloadedBytes, Long contentLength) {
        resultCallback.onProgress(downloadedBytes, contentLength);
    }

    @Override
    public void onError(com.dalveren.app.infra.filedelivery.download.api.DownloadError downloadError) {
        // Relative path comes only from the request; the url prefers the request's and falls back
        // to the error's when the request or its url is null.
        final FileDownloader.DownloadError result = new FileDownloader.DownloadError(downloadError.getCode(),
                downloadError.getMessage(),
                fileNames != null ? fileNames.getRelativePath() : null,
                fileNames != null && fileNames.getUrl() != null ? fileNames.getUrl() : downloadError.getUrl(),
                downloadError.getHttpStatus(), downloadError.getReason());
        resultCallback.onError(result);
    }

    @Override
    public void onSuccess(Object value) {
        // The cast throws ClassCastException unless the success value is a RawDownloadResult.
        com.dalveren.app.infra.filedelivery.download.api.RawDownloadResult result = (com.dalveren.app.infra.filedelivery.download.api.RawDownloadResult) value;
        final FileDownloader.DownloadResult downloadResult = new FileDownloader.DownloadResult(result.getAbsolutePath(), result.getSize(), result.getReused());
        resultCallback.onSuccess(downloadResult);
    }

}
