/*
 * The callback pair the broadcaster calls, exactly one of them per listener on each broadcast.
 */
package com.dalveren.app.maintenance.broadcast;

/** Told when maintenance turns on or off. */
public interface MaintenanceListener {
   void onMaintenanceOff();

   void onMaintenanceOn();
}
