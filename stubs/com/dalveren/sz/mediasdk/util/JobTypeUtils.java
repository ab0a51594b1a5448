package com.dalveren.sz.mediasdk.util;

/** Stand-in for the media SDK's job type lookup (the SDK's job registry is not in the tree): no job has a known type here, 0. */
public final class JobTypeUtils {
  private JobTypeUtils() { }

  public static int getJobType(String jobId) { return 0; }
}
