package com.dalveren.logging.api.monitor;

import org.jetbrains.annotations.NotNull;

/**
 * Runtime that produced an event, with UNKNOWN serving as the fallback value.
 */
public enum RuntimeType {
  RN("rn"),
  NATIVE("native"),
  WEB("web"),
  DRE("dre"),
  UNKNOWN("unknown");
  private final @NotNull String value;

  RuntimeType(String str) {
    this.value = str;
  }

  public final @NotNull String getValue() {
    return this.value;
  }
}
