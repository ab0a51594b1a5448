package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MusicInfo {
  public TrimAudioParams trimAudioParams;
  public Object fromSource;
  /** The music's volume in an edit. */
  public float volume = 1f;
}
