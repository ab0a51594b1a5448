package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.GuideCardCloseParams;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class GuideCardClickParams extends GuideCardCloseParams {
  public GuideCardClickParams() { }
  public GuideCardClickParams(TrackHelper a0, int a1, String a2, String a3, String a4, String a5, String a6, String a7) { }
}
