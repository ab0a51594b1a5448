package com.dalveren.sz.mediasdk.ui.view.trimmer;

import com.dalveren.sz.mediasdk.util.track.TrackHelper;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TrimmerManager {
  public static TrackHelper getInstance() { return null; }
}
