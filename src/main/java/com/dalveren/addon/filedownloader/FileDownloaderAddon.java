package com.dalveren.addon.filedownloader;

/**
 * Key of the FileDownloader addon in the service router; the app registers its provider under it.
 */
public interface FileDownloaderAddon {
}
