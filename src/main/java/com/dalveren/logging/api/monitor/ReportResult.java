package com.dalveren.logging.api.monitor;

import kotlin.text.StringsKt;

/**
 * Outcome of a monitor submit; only ENQUEUED means that the event was accepted.
 */
public enum ReportResult {
  /**
   * Event was enqueued.
   */
  ENQUEUED,

  SKIPPED_INVALID_EVENT,

  SKIPPED_MONITOR_DISABLED,

  SKIPPED_METRIC_DISABLED,

  // ---- Retryable statuses ----

  RETRYABLE_SDK_NOT_INITIALIZED,

  RETRYABLE_CONFIG_NOT_READY,

  RETRYABLE_UNKNOWN_MONITOR_TYPE,

  RETRYABLE_CIRCUIT_OPEN,

  /**
   * A constant added here counts as retryable only when its name begins with "RETRYABLE_".
   */
  RETRYABLE_EXECUTOR_REJECTED;

  public boolean isAccepted() {
    return this == ENQUEUED;
  }

  /**
   * A result is retryable when its name starts with "RETRYABLE_".
   */
  public boolean isRetryable() {
    // Checks the "RETRYABLE_" prefix of the constant name, case-sensitively.
    return StringsKt.startsWith(name(), "RETRYABLE_", false);
  }
}
