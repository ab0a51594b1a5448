package com.dalveren.app.maintenance;

/** Marks the screens that show maintenance themselves, so they are not sent to the page again. */
public interface MaintenanceScreen {
}
