package com.dalveren.sz.mediasdk.ui.uti;

import com.dalveren.sz.mediasdk.ui.uti.LowResolutionTask;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class LowResolutionDismissTask implements Runnable {
  public LowResolutionDismissTask() { }
  public LowResolutionDismissTask(LowResolutionTask a0) { }
  public void run() {  }
}
