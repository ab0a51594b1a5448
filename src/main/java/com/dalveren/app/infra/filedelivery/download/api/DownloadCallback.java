package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

/**
 * contentLength is nullable for when the total size is unknown.
 */
public interface DownloadCallback<T> {
    void onProgress(long downloadedBytes, Long contentLength);

    void onSuccess(T result);

    void onError(@NotNull DownloadError error);

    void onCancel();

    void onPauseChanged(boolean isPaused);

}
