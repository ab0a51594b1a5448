/*
 * Process-wide byte counter held in an AtomicLong, so several threads can update it without a
 * lock.
 */
package com.dalveren.logging.internal.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Bytes written to storage since the last size check.
 */
public final class StorageCounters {
  public static final AtomicLong writtenBytes = new AtomicLong(0L);

  private StorageCounters() {}
}
