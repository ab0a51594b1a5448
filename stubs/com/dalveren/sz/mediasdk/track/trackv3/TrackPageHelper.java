package com.dalveren.sz.mediasdk.track.trackv3;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TrackPageHelper {
  public static final TrackPageHelper INSTANCE = new TrackPageHelper();
  public String formatPageName(String a0) { return null; }
  public String getPrePage(String a0, Object a1) { return null; }
}
