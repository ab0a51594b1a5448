package com.dalveren.app.maintenance.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** The maintenance dialog: one per screen, shown over the given screen and hidden on the main thread. */
public final class MaintenanceDialog implements MaintenanceDialogHost {
  private final Map<Context, AlertDialog> dialogs = new HashMap<>();

  @Override
  public synchronized void showDialog(@NotNull Context context) {
    // The broadcaster tells its listeners on the engine's thread; a dialog is shown on the main one.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(() -> showDialog(context));
      return;
    }
    AlertDialog dialog = dialogs.get(context);
    if (dialog != null && dialog.isShowing()) {
      return;
    }
    dialog = new AlertDialog.Builder(context)
        .setMessage("The app is under maintenance. Please try again later.")
        .setCancelable(false)
        .create();
    dialogs.put(context, dialog);
    dialog.show();
  }

  @Override
  public synchronized void hideDialog(Context context) {
    // Takes the same hop as the show, so a hide told after a show runs after it.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(() -> hideDialog(context));
      return;
    }
    for (Map.Entry<Context, AlertDialog> entry : dialogs.entrySet()) {
      // A destroyed screen's dialog went with its windows.
      if (!(entry.getKey() instanceof Activity) || !((Activity) entry.getKey()).isDestroyed()) {
        entry.getValue().dismiss();
      }
    }
    dialogs.clear();
  }

  @Override
  public void onDialogDismissed() {
    hideDialog(null);
  }
}
