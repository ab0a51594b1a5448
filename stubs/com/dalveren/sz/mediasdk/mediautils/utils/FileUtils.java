package com.dalveren.sz.mediasdk.mediautils.utils;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class FileUtils {
  public static int getFileSize(String a0) { return 0; }
  /** Deletes the file, when it is there. */
  public static boolean delete(java.io.File file) { return file != null && file.delete(); }
}
