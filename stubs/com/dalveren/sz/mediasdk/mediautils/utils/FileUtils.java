package com.dalveren.sz.mediasdk.mediautils.utils;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class FileUtils {
  public static int getFileSize(String a0) { return 0; }
}
