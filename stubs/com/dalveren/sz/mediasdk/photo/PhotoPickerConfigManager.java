package com.dalveren.sz.mediasdk.photo;

import com.dalveren.sz.mediasdk.photo.config.SSZPhotoPickerConfig;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class PhotoPickerConfigManager {
  public static final Companion Companion = new Companion();
  public static class Companion {
    public SSZPhotoPickerConfig getConfig(String a0) { return null; }
  }
}
