package com.dalveren.sz.mediasdk.media;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MediaTypeHelper {
  public static int getPictureKind(String a0) { return 0; }
}
