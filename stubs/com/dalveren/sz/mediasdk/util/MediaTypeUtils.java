package com.dalveren.sz.mediasdk.util;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MediaTypeUtils {
  public static boolean isPhotoOnly(int a0) { return false; }
}
