/*
 * Keeps one AlertDialog per context in a map, plus a set of contexts whose dialog the screen
 * showed itself. Calls from other threads are reposted to the main looper, so the map and set
 * change only on the main thread, and every method is also synchronized. showDialog records the
 * screen and then shows; hideDialog dismisses all but the recorded ones and then forgets the
 * record; onDialogDismissed forgets the record first, so its hide takes everything.
 */
package com.dalveren.app.maintenance.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The maintenance dialog: one per screen, shown over the given screen and hidden on the main thread.
 * A hide leaves the dialogs that screens showed themselves since the hide before: the hide that
 * answers the app's coming to the foreground comes on the engine's thread, before or after the
 * started screen's show, and that screen keeps its dialog. OFF's hide takes them all.
 */
public final class MaintenanceDialog implements MaintenanceDialogHost {
  private final Map<Context, AlertDialog> dialogs = new HashMap<>();
  /** Screens that showed the dialog themselves (as they start) since the last hide. */
  private final Set<Context> shownByScreen = new HashSet<>();

  @Override
  public synchronized void showDialog(@NotNull Context context) {
    // The broadcaster tells its listeners on the engine's thread; a dialog is shown on the main one.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      // A show posted from another thread adds nothing to shownByScreen, so a dialog shown by the
      // engine's broadcast can be taken by the next hide.
      new Handler(Looper.getMainLooper()).post(() -> show(context));
      return;
    }
    // Only a call already on the main thread marks the context as one whose screen showed the
    // dialog itself.
    shownByScreen.add(context);
    show(context);
  }

  private synchronized void show(Context context) {
    AlertDialog dialog = dialogs.get(context);
    // A dialog already showing for this context is kept; a dismissed one is replaced by a new
    // dialog under the same key.
    if (dialog != null && dialog.isShowing()) {
      return;
    }
    // Not cancelable, so the back key and outside touches leave it up, and only a hide dismisses
    // it.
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
      // A screen's own dialog stays; a destroyed screen's dialog went with its windows.
      if (!shownByScreen.contains(entry.getKey())
          && (!(entry.getKey() instanceof Activity) || !((Activity) entry.getKey()).isDestroyed())) {
        entry.getValue().dismiss();
      }
    }
    // Drops every entry that is not recorded, dismissed or not, so the map carries only the
    // screens' own dialogs into the next round.
    dialogs.keySet().retainAll(shownByScreen);
    // Once the record is cleared, the dialogs kept this time are dismissed by the hide after this
    // one.
    shownByScreen.clear();
  }

  @Override
  public synchronized void onDialogDismissed() {
    // On the main thread, so a screen's show that ran before OFF's hide is hidden with the rest.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(this::onDialogDismissed);
      return;
    }
    shownByScreen.clear();
    // With the record just cleared, the null argument goes unused; every live dialog is dismissed
    // and the map is emptied.
    hideDialog(null);
  }
}
