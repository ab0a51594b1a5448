package com.dalveren.app.maintenance.broadcast;

import com.dalveren.app.maintenance.model.MaintenanceMode2;
import com.dalveren.sdk.event.EventBus;

import org.jetbrains.annotations.NotNull;

/**
 * Republishes maintenance changes on the event bus under the "APP_MAINTENANCE_MODE" key.
 */
public final class MaintenanceEventListener implements MaintenanceListener {
   @NotNull
   public final EventBus eventBus;

   public MaintenanceEventListener(@NotNull EventBus eventBus) {
      super();
      this.eventBus = eventBus;
   }

   @Override
   public void onMaintenanceOff() {
      MaintenanceModeInfo info = new MaintenanceModeInfo(MaintenanceMode2.OFF);
      // Both handlers post to the same key, so subscribers tell ON from OFF by the mode in the
      // info.
      this.eventBus.post("APP_MAINTENANCE_MODE", info);
   }

   @Override
   public void onMaintenanceOn() {
      MaintenanceModeInfo info = new MaintenanceModeInfo(MaintenanceMode2.ON);
      this.eventBus.post("APP_MAINTENANCE_MODE", info);
   }
}
