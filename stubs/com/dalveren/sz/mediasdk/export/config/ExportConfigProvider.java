package com.dalveren.sz.mediasdk.export.config;

/** Stand-in for the media SDK's export config provider (the SDK is not in the tree): one cover config for every job. */
public final class ExportConfigProvider {
    public static final ExportConfigProvider INSTANCE = new ExportConfigProvider();
    private final CoverCompressConfig config = new CoverCompressConfig();

    public CoverCompressConfig getConfig(String jobId) {
        return config;
    }
}
