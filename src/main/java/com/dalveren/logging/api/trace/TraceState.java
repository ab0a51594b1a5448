/*
 * Keeps trace records in a shared deque until the trace dispatcher is installed. The deque is
 * created lazily on first access, and flushing starts as true so buffered records are marked as
 * still to send.
 */
package com.dalveren.logging.api.trace;

import com.dalveren.logging.impl.trace.TraceLoggerData;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Trace records kept before the trace dispatcher is installed; the dispatcher sends them first
 * while [flushing] is set.
 */
public final class TraceState {
  /**
   * A concurrent deque lets several threads add records without locking.
   */
  public static final Lazy<ConcurrentLinkedDeque<TraceLoggerData>> pendingQueue =
      LazyKt.lazy(ConcurrentLinkedDeque::new);

  /** Set while records are buffered and still to be flushed. */
  public static final AtomicBoolean flushing = new AtomicBoolean(true);

  private TraceState() {}
}
