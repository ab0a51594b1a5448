package com.ixbevo.nfc.kyc;

import android.widget.TextView;

/**
 * Appends one line to a TextView; must run on the UI thread since it edits the view.
 */
public final class AppendTextRunnable implements Runnable {
    public final String text;
    public final TextView textView;

    public AppendTextRunnable(String str, TextView textView) {
        this.textView = textView;
        this.text = str;
    }

    @Override
    public final void run() {
        TextView textView = this.textView;
        textView.setText(((Object) textView.getText()) + this.text + "\n");
    }
}
