package com.dalveren.sz.mediasdk.util;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MediaJobUtil {
  public static final MediaJobUtil INSTANCE = new MediaJobUtil();
  public static boolean isMultipleEditEnabled() { return false; }
  public static boolean shouldJumpCamera(String a0) { return false; }
  public boolean isMultipleEdit(String a0) { return false; }
}
