/*
 * Keeps one process-wide reporter whose report creator g is made lazily by b(). Callers get the
 * reporter from a(Context) and then use g, which stays null until b() has run once.
 */
package com.dalveren.livetechtrackreport;

import android.content.Context;

import com.appsflyer.internal.interfaces.IAFz3z;

/**
 * The live-tech tracking reporter, one for the process: its creator (g) keeps the transport's state
 * (NAT type, data source, SDK type, P2P info) and builds each report from it.
 */
public final class c {
  public static IAFz3z perfEntry;
  private static volatile c instance;

  /** Made by the first report ({@link #b}); until then the transport's state has nowhere to go. */
  public volatile com.dalveren.livetechtrackreport.creator.a g;

  private c() {
  }

  /** The reporter; it keeps no context, so callers may pass none. */
  public static c a(Context context) {
    // Double-checked locking works here because instance is volatile: a thread that sees it
    // non-null sees a fully built object.
    if (instance == null) {
      synchronized (c.class) {
        if (instance == null) {
          instance = new c();
        }
      }
    }
    return instance;
  }

  /** Readies the reporter for a report: makes its creator on first use. */
  public synchronized void b() {
    // b() is synchronized, so two first calls racing still make only one creator.
    if (g == null) {
      g = new com.dalveren.livetechtrackreport.creator.a();
    }
  }
}
