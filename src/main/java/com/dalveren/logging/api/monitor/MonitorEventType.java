package com.dalveren.logging.api.monitor;

import org.jetbrains.annotations.NotNull;

/**
 * Monitor event categories, each paired with a lowercase camel-case wire string.
 */
public enum MonitorEventType {
  JAVA_CRASH("javaCrash"),
  NATIVE_CRASH("nativeCrash"),
  RN_CRASH("rnCrash"),
  DRE_CRASH("dreCrash"),
  EXCEPTION("exception"),
  APP_EXIT("appExit"),
  ANR("anr"),
  LAUNCH("launch"),
  FPS("fps"),
  LCP("lcp"),
  LAG("lag"),
  STORAGE("storage"),
  POWER("power"),
  NETWORK("network"),
  IMAGE("image"),
  MEMORY("memory"),
  CONTAINER("container"),
  ROUTE("route"),
  /**
   * The stored string is camel case, not the snake-case form of the constant name.
   */
  NETWORK_SUMMARY("networkSummary"),
  KEY_BIZ("keyBiz");

  private final @NotNull String value;

  MonitorEventType(String str) {
    this.value = str;
  }

  public final @NotNull String getValue() {
    return this.value;
  }
}
