/*
 * A two-value status that MaintenanceSettingsStore keeps by constant name, so renaming a constant
 * breaks stored values.
 */
package com.dalveren.app.maintenance.model;

/** The maintenance status: ON while the server is in maintenance. */
public enum MaintenanceMode2 {
   ON,
   OFF
}
