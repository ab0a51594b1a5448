package com.dalveren.sz.mediasdk.config;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZMediaAlbumConfig {
  public int getSelectMediaVCProcessingPageType() { return 0; }
  public int getMediaType() { return 0; }
  public String getAlbumFolderName() { return null; }
  public long getMinDuration() { return 0L; }
  public long getMaxDuration() { return 0L; }
  public int getMaxCount() { return 0; }
  public int getVideoMaxSize() { return 0; }
  public boolean isShowLowResolutionTip() { return false; }
}
