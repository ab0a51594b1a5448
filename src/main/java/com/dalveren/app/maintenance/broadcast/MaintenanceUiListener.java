package com.dalveren.app.maintenance.broadcast;

import android.app.Activity;

import com.dalveren.app.maintenance.ui.MaintenanceDialogHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Reacts to maintenance changes by showing or dismissing the maintenance dialog.
 */
public final class MaintenanceUiListener implements MaintenanceListener {
   @NotNull
   public final MaintenanceDialogHost maintenanceUi;
   @NotNull
   public final Function0<Activity> activityProvider;
   @NotNull
   public final Function0<Unit> onDismiss;

   public MaintenanceUiListener(@NotNull MaintenanceDialogHost maintenanceUi, @NotNull Function0<? extends Activity> activityProvider, @NotNull Function0<Unit> onDismiss) {
      super();
      this.maintenanceUi = maintenanceUi;
      this.activityProvider = (Function0<Activity>) activityProvider;
      this.onDismiss = onDismiss;
   }

   @Override
   public void onMaintenanceOff() {
      // Has the host hide the dialog (on the main thread), then runs the dismiss callback.
      this.maintenanceUi.onDialogDismissed();
      this.onDismiss.invoke();
   }

   @Override
   public void onMaintenanceOn() {
      // The provider may return null when no activity is available; the dialog is then skipped.
      Activity activity = this.activityProvider.invoke();
      if (activity != null) {
         this.maintenanceUi.showDialog(activity);
      }

   }
}
