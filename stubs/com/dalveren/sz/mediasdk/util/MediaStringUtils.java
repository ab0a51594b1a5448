package com.dalveren.sz.mediasdk.util;

/** Stand-in for the media SDK's title texts (the SDK is not in the tree): the album's default title by pick mode. */
public final class MediaStringUtils {
    private MediaStringUtils() {
    }

    /** "Photos" for pick mode 1, "Videos" for 2, else "All". */
    public static String getDefaultTitle(int pickMode) {
        return pickMode == 1 ? "Photos" : pickMode == 2 ? "Videos" : "All";
    }

    /** The business id of the job's config, empty when the job is unknown. */
    public static String getBusinessId(String jobId) {
        com.dalveren.sz.mediasdk.SSZMediaJob job = com.dalveren.sz.mediasdk.SSZMediaManager.getInstance().getJob(jobId);
        return job == null ? "" : job.getGlobalConfig().getGeneralConfig().getBusinessId();
    }

    /** The compress settings the SDK reads from an image's file; its reader is not here, so none are known. */
    public static com.dalveren.sz.mediasdk.data.SSZMediaCompressParam.CompressItem getCompressItem(java.io.File file) {
        return null;
    }
}
