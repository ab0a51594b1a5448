package com.dalveren.app.maintenance.engine;

import com.dalveren.app.maintenance.model.MaintenanceMode;
import com.dalveren.app.maintenance.model.MaintenanceMode2;
import com.dalveren.app.maintenance.ui.MaintenanceDialogHost;
import com.dalveren.app.maintenance.verify.MaintenanceVerifier;

import org.jetbrains.annotations.NotNull;

/**
 * Entry point for feeding modes and reasons into maintenance handling.
 */
public interface MaintenanceEngine {

  @NotNull
  MaintenanceDialogHost getUi();

  void applyMode(@NotNull MaintenanceMode2 mode);

  void setVerifier(@NotNull MaintenanceVerifier verifier);

  /**
   * Queues the reason for asynchronous handling instead of acting immediately.
   */
  void runVerification(@NotNull MaintenanceMode reason);

  void applyState(@NotNull MaintenanceEngine2 state);
}
