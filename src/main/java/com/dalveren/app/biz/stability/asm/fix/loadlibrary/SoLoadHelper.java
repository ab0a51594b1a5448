/*
 * Holds the load fix switch, off by default, and loads a library by name through
 * System.loadLibrary, which throws UnsatisfiedLinkError when the load fails.
 */
package com.dalveren.app.biz.stability.asm.fix.loadlibrary;

/**
 * Second way of loading a native library, used when System.loadLibrary failed and the fix is on.
 */
public final class SoLoadHelper {
  /** Whether the load fix is switched on. */
  public static volatile boolean fixEnabled = false;

  private SoLoadHelper() {}

  public static boolean isFixEnabled() {
    return fixEnabled;
  }

  public static void load(String libraryName) {
    System.loadLibrary(libraryName);
  }
}
