package com.dalveren.app.biz.noti.impl.ui.config;

import android.content.DialogInterface;

/**
 * When the dialog's Reset button is pressed, clears all overrides in a coroutine tied to the
 * activity scope.
 */
public final class ClearOverridesDialogListener implements DialogInterface.OnClickListener {
    public final NotiFzConfigActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NotiFzConfigActivity activity = this.activity;
        kotlinx.coroutines.g.c(activity.scope, null, null, new ResetAllCoroutine(activity, null), 3, null);
    }

    public ClearOverridesDialogListener(NotiFzConfigActivity activity) {
        this.activity = activity;
    }
}
