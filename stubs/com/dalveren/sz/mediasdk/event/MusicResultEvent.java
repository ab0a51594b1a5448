package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MusicResultEvent {
  public int type;
  public MusicInfo musicInfo;
}
