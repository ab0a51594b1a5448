package com.dalveren.app.maintenance.broadcast;

import com.dalveren.app.maintenance.model.MaintenanceMode2;

import org.jetbrains.annotations.NotNull;

/**
 * Fans a maintenance mode change out to registered listeners.
 */
public interface MaintenanceBroadcaster {

  void broadcastMode(@NotNull MaintenanceMode2 mode);

  void addListener(@NotNull MaintenanceListener listener);
}
