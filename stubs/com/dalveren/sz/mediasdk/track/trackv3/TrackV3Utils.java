package com.dalveren.sz.mediasdk.track.trackv3;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TrackV3Utils {
  public static final TrackV3Utils instance = new TrackV3Utils();
  public String convertPageName(String a0) { return null; }
  public String getPrePageName(String a0, Object a1) { return null; }
}
