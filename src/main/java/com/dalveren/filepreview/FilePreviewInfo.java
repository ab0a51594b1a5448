/*
 * An immutable value handed to the preview views; the authority must match a FileProvider declared
 * in the manifest, or getUriForFile rejects the file.
 */
package com.dalveren.filepreview;

/**
 * Settings of the file preview: the FileProvider authority used to share previewed files.
 */
public final class FilePreviewInfo {
    public final String fileProviderAuthority;

    public FilePreviewInfo(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
    }
}
