package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.google.gson.JsonArray;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MediaListTrackTask {
  public MediaListTrackTask() { }
  public MediaListTrackTask(TrackHelper a0, String a1, JsonArray a2) { }
}
