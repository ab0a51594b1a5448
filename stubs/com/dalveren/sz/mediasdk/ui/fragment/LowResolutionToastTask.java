package com.dalveren.sz.mediasdk.ui.fragment;

import android.util.Pair;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class LowResolutionToastTask implements Runnable {
  public LowResolutionToastTask() { }
  public LowResolutionToastTask(SSZNewMediaFragment a0, Pair a1) { }
  public void run() {  }
}
