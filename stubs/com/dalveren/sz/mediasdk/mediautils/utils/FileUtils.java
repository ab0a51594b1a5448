package com.dalveren.sz.mediasdk.mediautils.utils;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class FileUtils {
  public static int getFileSize(String a0) { return 0; }
  /** Deletes the file, when it is there. */
  public static boolean delete(java.io.File file) { return file != null && file.delete(); }
  /** Closes the stream, ignoring a failure. */
  public static void closeQuietly(java.io.Closeable closeable) {
    try { if (closeable != null) closeable.close(); } catch (java.io.IOException ignored) { }
  }
  /** Deletes the file, when it is there. */
  public static boolean deleteFile(java.io.File file) { return delete(file); }
  /** The file's path as a file URI. */
  public static String toFileUri(String path) { return android.net.Uri.fromFile(new java.io.File(path)).toString(); }
}
