package com.ixtefen.reactpush.v4.download;

/**
 * Downloads bundles that are missing on disk.
 */
public interface BundleDownloadManager {
    /** What a download request started, handed to the load request when plugins begin loading. */
    final class DownloadResult {
    }
}
