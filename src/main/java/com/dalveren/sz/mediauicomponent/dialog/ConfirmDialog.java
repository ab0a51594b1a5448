/*
 * Builds one AlertDialog and forwards its four events to a single DialogCallback. The two buttons
 * pass the dialog along; show and dismiss pass nothing.
 */
package com.dalveren.sz.mediauicomponent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** A question with a confirm and a cancel button; the callback hears each. */
public class ConfirmDialog {
    public final AlertDialog dialog;

    public ConfirmDialog(Context context, String message, String positive, String negative, DialogCallback callback) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, (d, which) -> callback.onPositive((Dialog) d))
                .setNegativeButton(negative, (d, which) -> callback.onNegative((Dialog) d))
                .create();
        // AlertDialog buttons dismiss the dialog, so onDismiss follows onPositive or onNegative.
        // Cancelling with back gives onDismiss alone.
        dialog.setOnShowListener(d -> callback.onShow());
        dialog.setOnDismissListener(d -> callback.onDismiss());
    }

    public void show() {
        dialog.show();
    }

    public interface DialogCallback {
        void onShow();

        void onDismiss();

        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }
}
