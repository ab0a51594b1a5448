package com.dalveren.sz.mediasdk.util;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;

/**
 * Stand-in for the media SDK's job config checks (the SDK and its remote feature config are not in
 * the tree): the pick checks read the job's config; the remote features (multiple videos, AI video
 * select, one-clip, trimmer) are off.
 */
public class MediaConfigChecker {
    public static final MediaConfigChecker INSTANCE = new MediaConfigChecker();
    public static final MediaConfigChecker checker = INSTANCE;
    public static final Companion Companion = new Companion();

    /** The checks the SDK reads as static members. */
    public static final class Companion {
        public boolean isAiVideoSelectEnabled(String jobId) {
            return false;
        }
    }

    private static SSZMediaGlobalConfig config(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        return job == null ? null : job.getGlobalConfig();
    }

    /** A job that takes one photo only. */
    public boolean isSinglePickJob(String jobId) {
        SSZMediaGlobalConfig config = config(jobId);
        return config != null && config.getAlbumConfig().getMaxCount() == 1 && config.getMediaType() == 1;
    }

    /** A job that takes photos and videos together (media type 3). */
    public boolean isMixedPickJob(String jobId) {
        SSZMediaGlobalConfig config = config(jobId);
        return config != null && config.getMediaType() == 3;
    }

    public boolean isMultipleVideoFeatures(String jobId) {
        return false;
    }

    public static boolean isOneClipEnabled(String jobId) {
        return false;
    }

    public static boolean isTrimmerEnabled(String jobId) {
        return false;
    }
}
