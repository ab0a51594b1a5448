package com.dalveren.logging.api.trace;

import com.google.gson.JsonObject;
import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.LoggingState;
import com.dalveren.logging.impl.trace.TraceLoggerData;

import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Silent logger for trace logging.
 * Queues trace records in a memory buffer and does NOT print to Logcat.
 */
public final class TraceLogger implements Tracer {

  /**
   * Every level forwards to log with the same mask of 32, which makes isOnlyLog false.
   */
  @Override
  public void debug(JsonObject payload, String message, String msg2) {
    log$default(this, TraceLevel.DEBUG, message, msg2, null, payload, false, 32, null);
  }

  @Override
  public void info(JsonObject payload, String message, String msg2) {
    log$default(this, TraceLevel.INFO, message, msg2, null, payload, false, 32, null);
  }

  @Override
  public void warn(String message, String msg2, Throwable tr, JsonObject payload) {
    log$default(this, TraceLevel.WARN, message, msg2, tr, payload, false, 32, null);
  }

  @Override
  public void error(String message, String msg2, Throwable tr, JsonObject payload) {
    log$default(this, TraceLevel.ERROR, message, msg2, tr, payload, false, 32, null);
  }

  @Override
  public void verbose(JsonObject payload, String message, String msg2) {
    log$default(this, TraceLevel.VERBOSE, message, msg2, null, payload, false, 32, null);
  }

  /**
   * Default-argument bridge: bit 32 in the mask replaces isOnlyLog with false, and the marker is
   * never read.
   */
  public static /* synthetic */ void log$default(
    TraceLogger traceLogger,
    TraceLevel level,
    String tag,
    String message,
    Throwable tr,
    JsonObject payload,
    boolean isOnlyLog,
    int mask,
    Object marker
  ) {
    if ((mask & 32) != 0) {
      isOnlyLog = false;
    }
    traceLogger.log(level, tag, message, tr, payload, isOnlyLog);
  }

  /**
   * A record is buffered only while logging is not disabled and the trace buffer is enabled; a
   * null record is dropped.
   */
  private final void log(
    TraceLevel level,
    String tag,
    String message,
    Throwable tr,
    JsonObject payload,
    boolean isOnlyLog
  ) {
    try {
      if (!LoggingState.disabled) {
        if (TraceState.flushing.get()) {
          TraceLoggerData record = com.dalveren.logging.impl.trace.TraceLogger.instance.createEntry(level, tag, message, tr, payload, isOnlyLog);
          if (record != null) {
            ((ConcurrentLinkedDeque<TraceLoggerData>) TraceState.pendingQueue.getValue()).offerLast(record);
            record.toString();
          }
        }
      }
    } catch (Throwable th) {
      th.getMessage();
      // Failures are swallowed unless the registry asks for them to surface.
      if (LoggingRegistry.enabled) {
        throw sneakyThrow(th);
      }
    }
  }

  /**
   * Rethrows any Throwable, checked ones included, without wrapping it; the return type only lets
   * callers write "throw".
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
