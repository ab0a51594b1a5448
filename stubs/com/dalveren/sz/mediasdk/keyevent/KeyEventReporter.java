package com.dalveren.sz.mediasdk.keyevent;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class KeyEventReporter {
  public static final KeyEventReporter INSTANCE = new KeyEventReporter();
  public void report(String a0, String[] a1) {  }
  public static final KeyEventReporter instance = INSTANCE;
  public void report(String a0) {  }
}
