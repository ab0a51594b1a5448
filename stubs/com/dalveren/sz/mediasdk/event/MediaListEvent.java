package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import java.util.ArrayList;
import java.util.*;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MediaListEvent {
  public MediaListEvent() { }
  public MediaListEvent(ArrayList<SSZLocalMedia> a0) { }
}
