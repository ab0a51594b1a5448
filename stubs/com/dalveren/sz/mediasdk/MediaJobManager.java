package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.util.track.TrackHelper;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MediaJobManager {
  public static TrackHelper getInstance() { return null; }
}
