package com.dalveren.app.maintenance.store;

import com.dalveren.app.maintenance.model.MaintenanceMode2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the current maintenance status and its reason string; both getters are declared non-null.
 */
public interface MaintenanceStatusStore {
  void setStatus(@NotNull MaintenanceMode2 status);

  @NotNull
  MaintenanceMode2 getStatus();

  void setReason(@NotNull String reason);

  @NotNull
  String getReason();
}
