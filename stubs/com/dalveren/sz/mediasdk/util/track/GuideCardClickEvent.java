package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.GuideCardCloseEvent;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class GuideCardClickEvent extends GuideCardCloseEvent {
  public GuideCardClickEvent() { }
  public GuideCardClickEvent(TrackHelper a0) { }
}
