package com.dalveren.app.infra.filedelivery.download.api;

public interface DownloadHandle {
    /**
     * Stops the download this handle represents.
     */
    void close();
}
