package com.dalveren.sz.mediasdk;

/** Stand-in for the media SDK's job registry (the SDK is not in the tree): the jobs of {@link SSZMediaManager}. */
public class MediaJobManager {
  private static final MediaJobManager INSTANCE = new MediaJobManager();

  public static MediaJobManager getInstance() { return INSTANCE; }

  public SSZMediaJob getJob(String jobId) { return SSZMediaManager.getInstance().getJob(jobId); }
}
