/*
 * Names the container a page runs in, each with a lowercase wire string from getValue; UNKNOWN
 * ("unknown") is the value for a container that is none of the others.
 */
package com.dalveren.logging.api.monitor;

import org.jetbrains.annotations.NotNull;

/**
 * Container a page runs in, with UNKNOWN serving as the fallback value.
 */
public enum MonitorContainerType {
  RN("rn"),
  WEB("web"),
  DRE("dre"),
  UNKNOWN("unknown");

  private final @NotNull String value;

  MonitorContainerType(String str) {
    this.value = str;
  }

  public final @NotNull String getValue() {
    return this.value;
  }
}
