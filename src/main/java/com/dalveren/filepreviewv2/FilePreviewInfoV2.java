/*
 * The same immutable authority holder as in the first preview module, kept as its own type for the
 * other bridge's preview classes; the authority must match a declared FileProvider.
 */
package com.dalveren.filepreviewv2;

/**
 * Settings of the fork's file preview: the FileProvider authority used to share previewed files.
 */
public final class FilePreviewInfoV2 {
    public final String fileProviderAuthority;

    public FilePreviewInfoV2(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
    }
}
