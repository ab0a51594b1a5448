/*
 * Declares the maintenance provider and the A/B experiment config store that callers reach through
 * appComponent.
 */
package com.dalveren.app.application;

import com.dalveren.app.maintenance.IMaintenanceModeProvider;

/** App-wide services reached through the application class's appComponent field. */
public interface ShopeeAppComponent {
    /** The maintenance provider, or null while none is registered. */
    IMaintenanceModeProvider maintenanceManager();

    ExperimentConfigStore experimentConfigStore();
}
