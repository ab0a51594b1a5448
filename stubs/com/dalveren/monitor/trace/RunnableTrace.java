package com.dalveren.monitor.trace;

/** Stand-in for a class of the media SDK, which the tree lacks: only the members the album picker calls. */
public class RunnableTrace {
  public static void begin(String a0, String a1, String a2) {  }
  public static void end(String a0, String a1, String a2) {  }
}
