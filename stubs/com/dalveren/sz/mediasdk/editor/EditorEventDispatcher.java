package com.dalveren.sz.mediasdk.editor;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class EditorEventDispatcher {
  public static void dispatch(String a0, String a1) {  }
}
