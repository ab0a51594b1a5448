package com.dalveren.sz.mediasdk.util;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MediaJobUtils {
  public static boolean isLongVideoJob(String a0) { return false; }
}
