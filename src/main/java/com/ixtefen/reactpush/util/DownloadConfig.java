/*
 * One static volatile flag, so a change on one thread is seen by others.
 */
package com.ixtefen.reactpush.util;

/**
 * Download switches: usePluginZip fetches a bundle with many assets as one plugin archive.
 */
public final class DownloadConfig {
    public static volatile boolean usePluginZip;

    private DownloadConfig() {
    }
}
