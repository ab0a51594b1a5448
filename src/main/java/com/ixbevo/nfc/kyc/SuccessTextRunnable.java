package com.ixbevo.nfc.kyc;

import android.widget.TextView;
import android.widget.Toast;

/**
 * Appends the returned data to the status view and toasts; must run on the UI thread.
 */
public final class SuccessTextRunnable implements Runnable {
    public final NfcKycDemoActivity activity;
    public final String data;
    public final TextView statusView;

    public SuccessTextRunnable(TextView textView, String str, NfcKycDemoActivity nfcKycDemoActivity) {
        this.statusView = textView;
        this.data = str;
        this.activity = nfcKycDemoActivity;
    }

    @Override
    public final void run() {
        // Keeps earlier status text so the log accumulates across callbacks.
        this.statusView.setText(((Object) this.statusView.getText()) + " onSuccess, data:\n + " + this.data + "\n");
        Toast.makeText(this.activity.getApplicationContext(), "onSuccess", Toast.LENGTH_SHORT).show();
    }
}
