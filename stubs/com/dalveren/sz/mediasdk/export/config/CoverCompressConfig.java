package com.dalveren.sz.mediasdk.export.config;

/**
 * Stand-in for the media SDK's cover compress settings (its remote export config is not in the
 * tree): no quality is set, so callers use their own, and covers keep at most 1920 pixels a side.
 */
public class CoverCompressConfig {
    public int getCoverQuality(String jobId) {
        return 0;
    }

    public float getMaxCoverSize(String jobId) {
        return 1920f;
    }
}
