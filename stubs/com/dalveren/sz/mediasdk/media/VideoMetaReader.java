package com.dalveren.sz.mediasdk.media;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class VideoMetaReader {
  public int rotation;
  public static VideoMetaReader read(String a0) { return null; }
}
