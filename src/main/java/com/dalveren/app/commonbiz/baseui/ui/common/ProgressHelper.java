/*
 * Makes one progress dialog on the first show and reuses it, changing only its message. isShowing
 * answers false before any show and after hide.
 */
package com.dalveren.app.commonbiz.baseui.ui.common;

import android.app.Activity;
import android.app.ProgressDialog;

/** A screen's modal progress indicator: show(message) puts it up (null for no text), hide() takes it down. */
public class ProgressHelper {
    private final Activity activity;
    private ProgressDialog dialog;

    public ProgressHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        // While the activity is finishing, show does nothing, so no dialog is made or shown on a
        // screen that is on its way out.
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
