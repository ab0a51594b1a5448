/*
 * Appends one JSON line per trace entry to a file named after the current local day under logDir,
 * gated by a replaceable Guard. submit is synchronized, so lines never interleave and the running
 * index stays in order. The guard is checked before the line is built and told to start after each
 * successful write.
 */
package com.dalveren.logging.splogger;

import com.dalveren.logging.impl.trace.TraceLoggerData;
import com.dalveren.logging.internal.guard.DailyWriteGuard;
import com.dalveren.logging.splogger.guard.Guard;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Writes trace entries into the day's log file (one JSON line each) under the log directory,
 * as far as the daily write guard admits them.
 */
public final class LoggerConsumer {
  @NotNull
  public static final LoggerConsumer INSTANCE = new LoggerConsumer();

  /** Where the log files go; null until the SDK is set up. */
  public static volatile File logDir;

  @NotNull
  public static volatile Guard guard = DailyWriteGuard.INSTANCE;

  /**
   * Running number stamped into each line, kept across day files; only submit changes it, under
   * its lock.
   */
  private long index;

  private LoggerConsumer() {}

  /**
   * Takes one entry; false when it cannot be written now (no log directory yet, or a write
   * error), true when it was written or dropped by the daily limit.
   */
  public synchronized boolean submit(String tag, @NotNull TraceLoggerData data, Throwable error, String level) {
    File dir = logDir;
    // Callers get false until LoggingSetup sets logDir.
    if (dir == null) {
      return false;
    }
    // A closed guard drops the entry but still returns true, unlike the failures below.
    if (!guard.isEnabled()) {
      return true;
    }
    JsonObject line = new JsonObject();
    line.addProperty("t", tag);
    line.addProperty("l", level);
    line.addProperty("ts", System.currentTimeMillis());
    line.addProperty("tid", Thread.currentThread().getName());
    line.addProperty("idx", index++);
    line.add("d", data.getData());
    // Creates the directory on first use; if that fails the call returns false.
    if (!dir.isDirectory() && !dir.mkdirs()) {
      return false;
    }
    // The file name is the local date as year, month and day digits, so writing moves to a new
    // file when the day changes.
    String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    // Opened in append mode; try-with-resources closes the writer on every call.
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, day + ".log"), true),
        StandardCharsets.UTF_8)) {
      writer.write(line + "\n");
    } catch (IOException e) {
      return false;
    }
    // Reached only after a successful write.
    guard.start();
    return true;
  }
}
