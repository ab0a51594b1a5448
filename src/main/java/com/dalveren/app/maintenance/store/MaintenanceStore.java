package com.dalveren.app.maintenance.store;

import com.dalveren.app.maintenance.engine.MaintenanceEngine2;
import com.dalveren.app.maintenance.model.MaintenanceMode;

import org.jetbrains.annotations.NotNull;

/**
 * Receives engine switches, mode changes and log lines, both from engines and from the URL
 * verifiers, which log request outcomes here.
 */
public interface MaintenanceStore {
  void switchEngine(MaintenanceEngine2 engine, @NotNull MaintenanceEngine2 target);

  void applyMode(MaintenanceEngine2 sender, @NotNull MaintenanceMode mode);

  void logMessage(@NotNull String log);
}
