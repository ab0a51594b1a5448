package com.dalveren.sz.mediasdk.util;

import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class AlbumJobConfigs {
  public static int getBusinessType(String a0) { return 0; }
  public static String getBusinessId(String a0) { return null; }
  public static SSZMediaAlbumConfig getAlbumConfig(String a0) { return null; }
}
