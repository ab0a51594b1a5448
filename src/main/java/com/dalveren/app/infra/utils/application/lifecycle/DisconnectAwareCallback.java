package com.dalveren.app.infra.utils.application.lifecycle;

/**
 * A lifecycle callback that is always registered first and can also record a disconnect time.
 */
public interface DisconnectAwareCallback extends AppLifecycleObserver.LifecycleCallback {
  void markDisconnectTime();
}
