/*
 * Holds state only, with no methods: every field is public static and mutable, so the sampler
 * reads and updates them directly between calls. Worked example with e at 10: a delta of 50 ticks
 * is 500 ms.
 */
package com.dalveren.sz.utils;

import com.appsflyer.internal.interfaces.IAFz3z;

/**
 * The CPU sampler's state, kept between two calls of the transport's app_cpu_usage: the last total
 * time (a), the last process time (b), the last and current system CPU time (c, d), and the clock
 * factors that turn /proc tick counts into milliseconds (e) and spread the wall time over the cores (f).
 */
public final class c {
  public static IAFz3z perfEntry;

  public static long a;
  public static long b;
  public static long c;
  public static long d;
  /** Milliseconds per clock tick: the kernel's user clock runs at 100 Hz on Android. */
  public static long e = 10L;
  /** The wall time between two samples is shared by all cores. */
  public static int f = Runtime.getRuntime().availableProcessors();

  private c() {
  }
}
