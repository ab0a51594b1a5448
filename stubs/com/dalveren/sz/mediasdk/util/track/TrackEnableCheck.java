package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.TrackHelper;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TrackEnableCheck {
  public TrackEnableCheck() { }
  public TrackEnableCheck(TrackHelper a0) { }
}
