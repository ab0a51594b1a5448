/*
 * Builds its dialog lazily on the first show and reuses it after that. Later shows only change the
 * label and show the same dialog again. hide dismisses the dialog but keeps it, so one instance
 * serves repeated loads.
 */
package com.dalveren.app.commonbiz.baseui.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with an optional line of text, shown over the given screen.
 */
public class LoadingDialog {
    public final Context context;
    public Dialog dialog;
    public TextView labelView;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /** Shows the spinner; a null or empty label shows it without text. */
    public void show(String label) {
        // Runs on the first call only; afterwards dialog and labelView are both set, which the
        // label update below relies on.
        if (dialog == null) {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.addView(new ProgressBar(context));
            labelView = new TextView(context);
            content.addView(labelView);
            dialog = new Dialog(context);
            // Not cancelable, so back and outside touches leave the spinner up until hide is
            // called.
            dialog.setCancelable(false);
            dialog.setContentView(content);
        }
        labelView.setText(TextUtils.isEmpty(label) ? "" : label);
        dialog.show();
    }

    public void hide() {
        // Hide before any show does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
