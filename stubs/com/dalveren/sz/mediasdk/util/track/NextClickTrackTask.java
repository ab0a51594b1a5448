package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.TrackHelper;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class NextClickTrackTask {
  public NextClickTrackTask() { }
  public NextClickTrackTask(TrackHelper a0, String a1, String a2, String a3, String a4, int a5, int a6, int a7, String a8, int a9, long a10, long a11) { }
}
