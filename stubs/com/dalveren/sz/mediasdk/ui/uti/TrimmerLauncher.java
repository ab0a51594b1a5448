package com.dalveren.sz.mediasdk.ui.uti;

import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class TrimmerLauncher {
  public static void launch(Object a0, SSZTrimEntranceBean a1) {  }
}
