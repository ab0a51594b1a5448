package com.dalveren.app.maintenance.engine;

import com.dalveren.app.maintenance.model.MaintenanceMode;
import com.dalveren.app.maintenance.model.MaintenanceMode2;

import java.util.Timer;

import org.jetbrains.annotations.NotNull;

/**
 * Active while maintenance is on; a timer bounds how long it waits before TimeoutTask runs.
 */
public final class MaintenanceOnState extends MaintenanceEngine2 {
   public final long timeoutMillis;
   @NotNull
   public volatile Timer timer;

   public MaintenanceOnState(@NotNull MaintenanceEngine engine) {
      super(engine, null);
      this.timer = new Timer();
      this.timeoutMillis = 60000L;
   }

   @Override
   public void onStateEnter(MaintenanceEngine2 oldState) {
      // Schedules TimeoutTask immediately on entry without cancelling the constructor's timer.
      this.scheduleTimeout(0L, false);
   }

   @Override
   public void onStateExit(@NotNull MaintenanceEngine2 newState) {
      // A cancelled Timer cannot be reused, so scheduleTimeout always creates a new one.
      this.timer.cancel();
   }

   @Override
   public void onReason(@NotNull MaintenanceMode reason) {
      // Cases are the raw ordinals of the reason
      switch(reason.ordinal()) {
      case 4:
      case 0:
      case 6:
         this.engine.applyState(new MaintenanceOffState(this.engine));
         break;
      case 5:
         // Restarts the wait for the full 60000 ms.
         this.scheduleTimeout(this.timeoutMillis, true);
         break;
      case 2:
         this.scheduleTimeout(0L, true);
         this.engine.getUi().hideDialog(null);
         break;
      default:
         break;
      }

   }

   @Override
   @NotNull
   public MaintenanceMode2 getMode() {
      return MaintenanceMode2.ON;
   }

   /**
    * With reset false the previous timer keeps running alongside the new one.
    */
   public final void scheduleTimeout(long timeout, boolean reset) {
      if (reset) {
         this.timer.cancel();
      }

      this.timer = new Timer();
      this.timer.schedule(new TimeoutTask(this), timeout);
   }
}
