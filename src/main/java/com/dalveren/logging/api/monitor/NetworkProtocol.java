package com.dalveren.logging.api.monitor;

import org.jetbrains.annotations.NotNull;

/**
 * Network protocol tag, with UNKNOWN serving as the fallback value.
 */
public enum NetworkProtocol {
  HTTP("http"),
  TCP("tcp"),
  UNKNOWN("unknown");
  private final @NotNull String value;

  NetworkProtocol(String str) {
    this.value = str;
  }

  public final @NotNull String getValue() {
    return this.value;
  }
}
