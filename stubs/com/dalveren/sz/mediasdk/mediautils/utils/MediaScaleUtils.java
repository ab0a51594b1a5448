package com.dalveren.sz.mediasdk.mediautils.utils;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MediaScaleUtils {
  public static float getMediaScale(String a0, int a1, int a2, int a3) { return 0f; }
}
