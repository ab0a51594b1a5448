package com.dalveren.app.biz.noti.impl.ui.config;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks the user to confirm before clearing every override on the device.
 */
public final class ResetAllClickListener implements View.OnClickListener {
    public final NotiFzConfigActivity activity;

    public ResetAllClickListener(NotiFzConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        com.google.gson.c0<com.google.gson.p> jsonElementAdapter = NotiFzConfigActivity.JSON_ELEMENT_ADAPTER;
        NotiFzConfigActivity activity = this.activity;
        // Cancel passes a null listener, so it only closes the dialog. Only Reset starts the
        // clear.
        new AlertDialog.Builder(activity).setMessage("Clear all " + activity.getState().getOverrideCountText() + " overrides on this device? This includes overrides set from the main Forbidden Zone.").setNegativeButton("Cancel", null).setPositiveButton("Reset", new ClearOverridesDialogListener(activity)).show();
    }
}
