package com.dalveren.sz.mediasdk.config;

/**
 * Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls.
 * It keeps the media type and max count its job's caller gives it.
 */
public class SSZMediaAlbumConfig {
  private int mediaType;
  private int maxCount;
  public int getSelectMediaVCProcessingPageType() { return 0; }
  public int getMediaType() { return mediaType; }
  public void setMediaType(int mediaType) { this.mediaType = mediaType; }
  public String getAlbumFolderName() { return null; }
  public long getMinDuration() { return 0L; }
  public long getMaxDuration() { return 0L; }
  public int getMaxCount() { return maxCount; }
  public void setMaxCount(int maxCount) { this.maxCount = maxCount; }
  public int getVideoMaxSize() { return 0; }
  public boolean isShowLowResolutionTip() { return false; }
}
