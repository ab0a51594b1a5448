package com.dalveren.sz.mediasdk.preview;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class PreviewChecker {
  public static boolean isPreviewEnabled(String a0) { return false; }
  public static boolean isUnifiedEdit(String a0) { return false; }
}
