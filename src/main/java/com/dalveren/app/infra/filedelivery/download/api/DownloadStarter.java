package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

/**
 * Minimal downloader entry point for async downloads.
 */
public interface DownloadStarter {
    /**
     * The returned handle is what the caller closes to stop the download.
     */
    @NotNull
    DownloadHandle start(@NotNull RawDownloadRequest request, @NotNull DownloadCallback<RawDownloadResult> callback);
}
