package com.dalveren.sz.mediasdk.photo.config;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZPhotoPickerConfig {
  public int getMaxLength() { return 0; }
}
