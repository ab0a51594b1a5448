package com.dalveren.app.infra.utils.application.lifecycle;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the disconnect handler and the initial callbacks. An instance must be set in Holder
 * before an AppLifecycleManager is constructed.
 */
public interface LifecycleConfig {
  static int computeInitialValue() {
    return 0;
  }

  public static final int INITIAL_VALUE = computeInitialValue();

  @NotNull
  DisconnectAwareCallback getHandler();

  @NotNull
  List<AppLifecycleObserver.LifecycleCallback> getCallbacks();

  public static final class Holder {
    /**
     * Volatile, so an instance set on one thread is visible to the manager's check.
     */
    public static volatile LifecycleConfig instance;
  }
}
