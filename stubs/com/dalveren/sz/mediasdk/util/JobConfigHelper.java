package com.dalveren.sz.mediasdk.util;

import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class JobConfigHelper {
  public static SSZMediaAlbumConfig getAlbumConfig(String a0) { return null; }
  public static SSZMediaGeneralConfig getGeneralConfig(String a0) { return null; }
  public static int getTrackBusinessType(String a0) { return 0; }
  public static String getBusinessId(String a0) { return null; }
}
