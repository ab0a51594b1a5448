/*
 * Beyond the status query and the page, callers can swap the verifier that checks the server and
 * push a MaintenanceMode reason in; MaintenanceRegistry.setApiUrl and ForegroundReportTask are two
 * such callers.
 */
package com.dalveren.app.maintenance;

import android.content.Context;

import com.dalveren.app.maintenance.model.MaintenanceMode;
import com.dalveren.app.maintenance.verify.MaintenanceVerifier;

import org.jetbrains.annotations.NotNull;

/** Public maintenance API: whether the app is in maintenance, and the page that says so. */
public interface IMaintenanceModeProvider {
    boolean isInMaintenance();

    void showMaintenancePage(@NotNull Context context);

    void setVerifier(@NotNull MaintenanceVerifier verifier);

    void reportReason(@NotNull MaintenanceMode reason);
}
