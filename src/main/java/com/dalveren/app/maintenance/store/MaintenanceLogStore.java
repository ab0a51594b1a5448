/*
 * A log-only MaintenanceStore: each call becomes one info line under the tag "Maintenance", and
 * nothing is kept in memory.
 */
package com.dalveren.app.maintenance.store;

import android.util.Log;

import com.dalveren.app.maintenance.engine.MaintenanceEngine2;
import com.dalveren.app.maintenance.model.MaintenanceMode;

import org.jetbrains.annotations.NotNull;

/** Writes the engine's switches, reasons and the verifiers' request outcomes to the log. */
public final class MaintenanceLogStore implements MaintenanceStore {
  private static final String TAG = "Maintenance";

  @Override
  public void switchEngine(MaintenanceEngine2 engine, @NotNull MaintenanceEngine2 target) {
    // A missing previous state prints as null, for example "switch null -> ON".
    Log.i(TAG, "switch " + (engine == null ? null : engine.getMode()) + " -> " + target.getMode());
  }

  @Override
  public void applyMode(MaintenanceEngine2 sender, @NotNull MaintenanceMode mode) {
    // The reason is logged with the mode of the state that received it, for example "reason
    // FORCE_ON in OFF".
    Log.i(TAG, "reason " + mode + " in " + (sender == null ? null : sender.getMode()));
  }

  @Override
  public void logMessage(@NotNull String log) {
    Log.i(TAG, log);
  }
}
