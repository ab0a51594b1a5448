package com.dalveren.sz.mediasdk.util;

import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class JobConfigHelper {
  /** The album config of the job with this id, or null when there is no such job. */
  public static SSZMediaAlbumConfig getAlbumConfig(String a0) {
    com.dalveren.sz.mediasdk.SSZMediaJob job = com.dalveren.sz.mediasdk.SSZMediaManager.getInstance().getJob(a0);
    return job == null ? null : job.getGlobalConfig().getAlbumConfig();
  }
  /** The general config of the job with this id, or null when there is no such job. */
  public static SSZMediaGeneralConfig getGeneralConfig(String a0) {
    com.dalveren.sz.mediasdk.SSZMediaJob job = com.dalveren.sz.mediasdk.SSZMediaManager.getInstance().getJob(a0);
    return job == null ? null : job.getGlobalConfig().getGeneralConfig();
  }
  public static int getTrackBusinessType(String a0) { return 0; }
  public static String getBusinessId(String a0) { return null; }
}
