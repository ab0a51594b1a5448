package com.dalveren.logging.api.monitor;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * No-op implementation of MonitorReporter
 *
 * Counts submit calls and answers each one with RETRYABLE_SDK_NOT_INITIALIZED.
 */
public final class NoOpMonitorReporter implements MonitorReporter {
  /**
   * Shared by every instance and never reset, so the count spans the whole process.
   */
  @NotNull
  public static final AtomicInteger callCounter = new AtomicInteger(0);

  @Override
  public void reportMonitor(MonitorContainerType type, String metricName, Map<String, String> value) {
  }

  @Override
  public void reportRuntime(RuntimeType runtime, String metricName, Map<String, String> value) {
  }

  @Override
  public void reportNetwork(NetworkProtocol type, String metricName, String value, Map<String, String> tags) {
  }

  @Override
  public void mtBizReport(String tag, String value, String extra, Throwable checkpoint, Map<String, String> params) {
  }

  @Override
  public @NotNull ReportResult report(@NotNull MonitorEvent event) {
    // The counter is atomic, so concurrent calls each receive a distinct count.
    int count = NoOpMonitorReporter.callCounter.incrementAndGet();
    // Holds for the 1st, 20th, 40th and later multiples of 20, which keeps this path to about one
    // call in twenty.
    if (count == 1 || count % 20 == 0) {
      String name = event.getEventName();
    }
    // Always retryable, so callers may resubmit once a real reporter is in place.
    return ReportResult.RETRYABLE_SDK_NOT_INITIALIZED;
  }
}
