package com.dalveren.sz.mediasdk.config;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class SSZMediaCameraConfig {
  public int getCameraType() { return 0; }
}
