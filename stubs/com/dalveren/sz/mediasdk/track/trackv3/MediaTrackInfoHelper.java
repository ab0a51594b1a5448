package com.dalveren.sz.mediasdk.track.trackv3;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import java.util.List;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MediaTrackInfoHelper {
  public static final MediaTrackInfoHelper INSTANCE = new MediaTrackInfoHelper();
  public Object getMediaTypeList(List<SSZLocalMedia> a0) { return null; }
  public Object getMediaSourceList(List<SSZLocalMedia> a0) { return null; }
}
