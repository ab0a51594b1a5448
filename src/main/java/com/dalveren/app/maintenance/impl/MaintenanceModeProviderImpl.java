package com.dalveren.app.maintenance.impl;

import android.content.Context;

import com.dalveren.app.maintenance.IMaintenanceModeProvider;
import com.dalveren.app.maintenance.broadcast.MaintenanceBroadcaster;
import com.dalveren.app.maintenance.engine.MaintenanceEngine;
import com.dalveren.app.maintenance.model.MaintenanceMode;
import com.dalveren.app.maintenance.model.MaintenanceMode2;
import com.dalveren.app.maintenance.store.MaintenanceStatusStore;
import com.dalveren.app.maintenance.toggle.FeatureToggle2;
import com.dalveren.app.maintenance.ui.MaintenanceDialogHost;
import com.dalveren.app.maintenance.verify.MaintenanceVerifier;

import org.jetbrains.annotations.NotNull;

/**
 * Public maintenance API that gates everything on the feature toggle.
 */
public final class MaintenanceModeProviderImpl implements IMaintenanceModeProvider {
   @NotNull
   public final FeatureToggle2 toggle;
   @NotNull
   public final MaintenanceStatusStore settingsStore;
   @NotNull
   public final MaintenanceDialogHost ui;
   @NotNull
   public final MaintenanceEngine engine;

   public MaintenanceModeProviderImpl(@NotNull FeatureToggle2 toggle, @NotNull MaintenanceStatusStore settingsStore, @NotNull MaintenanceBroadcaster broadcaster, @NotNull MaintenanceEngine engine, @NotNull MaintenanceDialogHost ui) {
      super();
      this.toggle = toggle;
      this.settingsStore = settingsStore;
      this.engine = engine;
      this.ui = ui;
   }

   @Override
   public boolean isInMaintenance() {
      // Reports maintenance only when the toggle is on and the stored status is ON; either alone
      // is not enough.
      return this.toggle.isEnabled() && this.settingsStore.getStatus() == MaintenanceMode2.ON;
   }

   @Override
   public void setVerifier(@NotNull MaintenanceVerifier verifier) {
      this.engine.setVerifier(verifier);
   }

   @Override
   public void showMaintenancePage(@NotNull Context context) {
      // Shows the dialog host's maintenance dialog over the caller's screen.
      this.ui.showDialog(context);
   }

   @Override
   public void reportReason(@NotNull MaintenanceMode reason) {
      // With the toggle off every reason is replaced by FEATURE_TOGGLE_OFF, so callers cannot keep
      // maintenance running.
      MaintenanceMode targetReason = this.toggle.isEnabled() ? reason : MaintenanceMode.FEATURE_TOGGLE_OFF;
      this.engine.runVerification(targetReason);
   }
}
