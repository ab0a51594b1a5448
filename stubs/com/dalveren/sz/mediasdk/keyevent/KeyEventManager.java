package com.dalveren.sz.mediasdk.keyevent;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class KeyEventManager {
  public static final KeyEventManager INSTANCE = new KeyEventManager();
  public void markEditEntry() {  }
}
