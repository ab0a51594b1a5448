/*
 * Names the two behavior event categories; getValue gives the string written on the wire, such as
 * "userBehavior" for USER_BEHAVIOR.
 */
package com.dalveren.logging.api.behavior;

import org.jetbrains.annotations.NotNull;

/**
 * Behavior event categories with their wire string.
 */
public enum BehaviorEventType {
  USER_BEHAVIOR("userBehavior"),
  CUSTOM_EVENT("customEvent");

  private final @NotNull String value;

  BehaviorEventType(@NotNull String value) {
    this.value = value;
  }

  public final @NotNull String getValue() {
    return value;
  }
}
