package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.TrackHelper;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class GuideCardCloseEvent {
  public GuideCardCloseEvent() { }
  public GuideCardCloseEvent(TrackHelper a0) { }
}
