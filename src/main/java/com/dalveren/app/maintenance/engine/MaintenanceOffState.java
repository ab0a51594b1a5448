/*
 * The OFF state does nothing on entry or exit and always reports OFF; only a FORCE_ON or
 * SERVER_MAINTENANCE reason moves the engine, by handing it a fresh ON state.
 */
package com.dalveren.app.maintenance.engine;

import com.dalveren.app.maintenance.model.MaintenanceMode;
import com.dalveren.app.maintenance.model.MaintenanceMode2;

import org.jetbrains.annotations.NotNull;

/** Active while maintenance is off; a forced or server-reported maintenance switches to ON. */
public final class MaintenanceOffState extends MaintenanceEngine2 {

   public MaintenanceOffState(@NotNull MaintenanceEngine engine) {
      super(engine, null);
   }

   @Override
   public void onStateEnter(MaintenanceEngine2 oldState) {
   }

   @Override
   public void onStateExit(@NotNull MaintenanceEngine2 newState) {
   }

   @Override
   public void onReason(@NotNull MaintenanceMode reason) {
      // Every other reason, including FORCE_OFF, both verifier results and APP_IN_FOREGROUND, is
      // ignored while off, so those reasons never cause a switch from this state.
      if (reason == MaintenanceMode.FORCE_ON || reason == MaintenanceMode.SERVER_MAINTENANCE) {
         this.engine.applyState(new MaintenanceOnState(this.engine));
      }
   }

   @Override
   @NotNull
   public MaintenanceMode2 getMode() {
      return MaintenanceMode2.OFF;
   }
}
