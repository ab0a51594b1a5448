package com.dalveren.sz.mediasdk.preview;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class PreviewLauncher {
  public static void launch(Object a0) {  }
}
