/*
 * Maps each trace level to its wire string and its android.util.Log priority, from 2 for VERBOSE
 * up to 6 for ERROR. The numbers rise with severity, so comparing getIntValue with a minimum such
 * as TraceSettings.minLevel orders levels by severity.
 */
package com.dalveren.logging.api.trace;

import org.jetbrains.annotations.NotNull;

/**
 * Trace levels with their wire string and android.util.Log priority.
 */
public enum TraceLevel {
  VERBOSE("verbose", 2),
  DEBUG("debug", 3),
  INFO("info", 4),
  WARN("warn", 5),
  ERROR("error", 6);

  private final @NotNull String value;
  private final int intValue;

  TraceLevel(@NotNull String value, int intValue) {
    this.value = value;
    this.intValue = intValue;
  }

  public @NotNull String getValue() {
    return value;
  }

  public int getIntValue() {
    return intValue;
  }
}
