package com.dalveren.addon.filedownloader;

/**
 * Key of the FileDownloaderV2 addon in the service router; the app registers its provider under it.
 */
public interface FileDownloaderV2Addon {
}
