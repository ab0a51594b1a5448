/*
 * Receives one call when the whole app moves to the background and another when it returns.
 */
package com.dalveren.logging.api;

/**
 * Told when the whole app goes to the background and comes back.
 */
public interface LifecycleListener {
  void onEnterBackground();

  void onEnterForeground();
}
