package com.dalveren.addon.filepreview;

/**
 * Key of the FilePreview addon in the service router; the app registers its provider under it.
 */
public interface FilePreviewAddon {
}
