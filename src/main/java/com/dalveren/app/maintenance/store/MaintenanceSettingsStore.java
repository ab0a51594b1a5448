/*
 * Keeps status and reason in the private "maintenance_mode" preferences file; writes use apply, so
 * they return at once and reach disk in the background.
 */
package com.dalveren.app.maintenance.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.maintenance.model.MaintenanceMode2;

import org.jetbrains.annotations.NotNull;

/** Keeps the maintenance status and its reason in shared preferences, OFF until set. */
public final class MaintenanceSettingsStore implements MaintenanceStatusStore {
  @NotNull
  public final SharedPreferences prefs;

  public MaintenanceSettingsStore(@NotNull Context context) {
    this.prefs = context.getSharedPreferences("maintenance_mode", Context.MODE_PRIVATE);
  }

  @Override
  public void setStatus(@NotNull MaintenanceMode2 status) {
    // Each setter commits its own editor, so status and reason are written separately, not
    // together as one change.
    prefs.edit().putString("status", status.name()).apply();
  }

  @Override
  @NotNull
  public MaintenanceMode2 getStatus() {
    // The status is stored by enum name and read back with valueOf, so an absent key yields OFF,
    // while a stored string that is no longer a constant name throws.
    return MaintenanceMode2.valueOf(prefs.getString("status", MaintenanceMode2.OFF.name()));
  }

  @Override
  public void setReason(@NotNull String reason) {
    prefs.edit().putString("reason", reason).apply();
  }

  @Override
  @NotNull
  public String getReason() {
    return prefs.getString("reason", "");
  }
}
