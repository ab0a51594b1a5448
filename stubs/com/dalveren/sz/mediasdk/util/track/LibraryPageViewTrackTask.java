package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.TrackHelper;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class LibraryPageViewTrackTask {
  public LibraryPageViewTrackTask() { }
  public LibraryPageViewTrackTask(TrackHelper a0, int a1, String a2, String a3, String a4, String a5) { }
}
