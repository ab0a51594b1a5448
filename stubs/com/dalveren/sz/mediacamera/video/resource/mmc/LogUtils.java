package com.dalveren.sz.mediacamera.video.resource.mmc;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class LogUtils {
  public static void appendAndLog(StringBuilder a0, Object a1, String a2) {  }
}
