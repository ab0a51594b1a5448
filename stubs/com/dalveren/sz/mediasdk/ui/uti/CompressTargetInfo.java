package com.dalveren.sz.mediasdk.ui.uti;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class CompressTargetInfo {
  public CompressTargetInfo() { }
  public CompressTargetInfo(int a0, int a1, int a2, String a3, boolean a4, String a5) { }
}
