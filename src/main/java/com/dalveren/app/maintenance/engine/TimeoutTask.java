/*
 * A timer callback bound to one MaintenanceOnState: when the timer fires, it calls applyMode(ON)
 * on that state's engine from the timer's own thread.
 */
package com.dalveren.app.maintenance.engine;

import com.dalveren.app.maintenance.model.MaintenanceMode2;

import java.util.TimerTask;

/** When the ON state's wait ends, asks the verifier whether the server is still in maintenance. */
public final class TimeoutTask extends TimerTask {
   public final MaintenanceOnState state;

   public TimeoutTask(MaintenanceOnState state) {
      this.state = state;
   }

   @Override
   public void run() {
      this.state.engine.applyMode(MaintenanceMode2.ON);
   }
}
