package com.dalveren.sz.mediasdk.util.track;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TrackTypeUtils {
  public static String toBusinessType(String a0) { return null; }
}
