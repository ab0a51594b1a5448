package com.dalveren.app.maintenance.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

/** The maintenance dialog: one at a time, shown over the given screen on the main thread. */
public final class MaintenanceDialog implements MaintenanceDialogHost {
  private AlertDialog dialog;

  @Override
  public synchronized void showDialog(@NotNull Context context) {
    // The broadcaster tells its listeners on the engine's thread; a dialog is shown on the main one.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(() -> showDialog(context));
      return;
    }
    if (dialog != null && dialog.isShowing()) {
      return;
    }
    dialog = new AlertDialog.Builder(context)
        .setMessage("The app is under maintenance. Please try again later.")
        .setCancelable(false)
        .create();
    dialog.show();
  }

  @Override
  public synchronized void hideDialog(Context context) {
    if (dialog != null) {
      dialog.dismiss();
    }
    dialog = null;
  }

  @Override
  public void onDialogDismissed() {
    hideDialog(null);
  }
}
