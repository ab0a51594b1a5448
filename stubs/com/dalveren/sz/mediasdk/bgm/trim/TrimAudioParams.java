package com.dalveren.sz.mediasdk.bgm.trim;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TrimAudioParams {
  public void setMusicPlayTimeOffsetVideo(long a0) {  }
}
