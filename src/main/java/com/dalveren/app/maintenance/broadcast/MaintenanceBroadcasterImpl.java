/*
 * Fans one mode out to every listener in the order they were added; ON calls onMaintenanceOn and
 * any other value calls onMaintenanceOff.
 */
package com.dalveren.app.maintenance.broadcast;

import com.dalveren.app.maintenance.model.MaintenanceMode2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/** Tells every added listener of a mode change, ON or OFF. */
public final class MaintenanceBroadcasterImpl implements MaintenanceBroadcaster {
  /**
   * Copy-on-write, so a listener added while a broadcast runs cannot disturb that loop, which
   * walks the list as it was when the loop began.
   */
  private final List<MaintenanceListener> listeners = new CopyOnWriteArrayList<>();

  @Override
  public void broadcastMode(@NotNull MaintenanceMode2 mode) {
    for (MaintenanceListener listener : listeners) {
      if (mode == MaintenanceMode2.ON) {
        listener.onMaintenanceOn();
      } else {
        listener.onMaintenanceOff();
      }
    }
  }

  @Override
  public void addListener(@NotNull MaintenanceListener listener) {
    listeners.add(listener);
  }
}
