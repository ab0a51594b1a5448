package com.dalveren.addon.filepreview;

/**
 * Key of the FilePreviewV2 addon in the service router; the app registers its provider under it.
 */
public interface FilePreviewV2Addon {
}
