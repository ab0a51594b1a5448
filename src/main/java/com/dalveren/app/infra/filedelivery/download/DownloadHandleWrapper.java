package com.dalveren.app.infra.filedelivery.download;

/**
 * Exposes an api handle through the FileDownloader handle interface; close is delegated as is.
 */
public final class DownloadHandleWrapper implements FileDownloader.DownloadHandle {

    public final com.dalveren.app.infra.filedelivery.download.api.DownloadHandle handle;

    public DownloadHandleWrapper(com.dalveren.app.infra.filedelivery.download.api.DownloadHandle handle) {
        this.handle = handle;
    }

    @Override
    public void close() {
        handle.close();
    }

}
