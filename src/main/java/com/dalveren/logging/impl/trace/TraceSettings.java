/*
 * Holds the lowest android.util.Log priority, on the same scale as TraceLevel, that a trace record
 * must reach. It starts at 0, below VERBOSE's 2.
 */
package com.dalveren.logging.impl.trace;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lowest trace level (android.util.Log priority) that is recorded; 0 records every level.
 */
public final class TraceSettings {
  public static final AtomicInteger minLevel = new AtomicInteger(0);

  private TraceSettings() {}
}
