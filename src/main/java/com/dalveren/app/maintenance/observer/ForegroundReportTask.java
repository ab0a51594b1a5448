/*
 * When run, this fetches the observer's current provider and reports APP_IN_FOREGROUND to it.
 */
package com.dalveren.app.maintenance.observer;

import com.dalveren.app.maintenance.IMaintenanceModeProvider;
import com.dalveren.app.maintenance.model.MaintenanceMode;

/** Reports the app's foregrounding to the provider, posted to the main thread. */
public final class ForegroundReportTask implements Runnable {
   public final MaintenanceForegroundObserver observer;

   public ForegroundReportTask(MaintenanceForegroundObserver observer) {
      this.observer = observer;
   }

   @Override
   public void run() {
      IMaintenanceModeProvider provider = this.observer.getProvider();
      // With a null provider the foreground report is dropped, not queued or retried later, so
      // that foregrounding is never seen by the engine.
      if (provider != null) {
         provider.reportReason(MaintenanceMode.APP_IN_FOREGROUND);
      }
   }
}
