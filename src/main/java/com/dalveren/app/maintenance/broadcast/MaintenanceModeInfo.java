/*
 * An immutable carrier of one MaintenanceMode2 value, set once in the constructor and read
 * straight from the public final field.
 */
package com.dalveren.app.maintenance.broadcast;

import com.dalveren.app.maintenance.model.MaintenanceMode2;

import org.jetbrains.annotations.NotNull;

/** The payload of the "APP_MAINTENANCE_MODE" event. */
public final class MaintenanceModeInfo {
   @NotNull
   public final MaintenanceMode2 mode;

   public MaintenanceModeInfo(@NotNull MaintenanceMode2 mode) {
      this.mode = mode;
   }
}
