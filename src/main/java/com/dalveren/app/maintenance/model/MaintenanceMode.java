package com.dalveren.app.maintenance.model;

/**
 * A reason fed into the maintenance engine. The states react to the ordinals, and the test control
 * broadcast selects a reason by its ordinal, so the order is fixed.
 */
public enum MaintenanceMode {
   /** The maintenance feature toggle is off. */
   FEATURE_TOGGLE_OFF,
   /** Maintenance forced on. */
   FORCE_ON,
   /** The app came to the foreground. */
   APP_IN_FOREGROUND,
   /** A server call was refused because the server is in maintenance. */
   SERVER_MAINTENANCE,
   /** The verifier found the server's mode differs from the one expected. */
   VERIFY_MISMATCH,
   /** The verifier found the server's mode is the one expected. */
   VERIFY_MATCH,
   /** Maintenance forced off. */
   FORCE_OFF
}
