package com.dalveren.sz.mediasdk.ui.uti;

import androidx.fragment.app.FragmentActivity;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class MediaCompressTask {
  public MediaCompressTask() { }
  public MediaCompressTask(FragmentActivity a0, int a1, String a2) { }
  public Object callback;
  public Object mediaList;
  public Object targetInfo;
  public void start() {  }
}
