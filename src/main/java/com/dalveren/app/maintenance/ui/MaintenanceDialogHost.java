package com.dalveren.app.maintenance.ui;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Shows and hides the maintenance dialog; only showDialog requires a non-null context.
 */
public interface MaintenanceDialogHost {
  void showDialog(@NotNull Context context);

  void hideDialog(Context context);

  void onDialogDismissed();
}
