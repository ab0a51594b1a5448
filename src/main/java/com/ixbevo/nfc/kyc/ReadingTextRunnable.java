package com.ixbevo.nfc.kyc;

import android.widget.TextView;
import android.widget.Toast;

/**
 * Notes that reading has begun, appending to the status view on the UI thread.
 */
public final class ReadingTextRunnable implements Runnable {
    public final NfcKycDemoActivity activity;
    public final TextView statusView;

    public ReadingTextRunnable(TextView textView, NfcKycDemoActivity nfcKycDemoActivity) {
        this.statusView = textView;
        this.activity = nfcKycDemoActivity;
    }

    @Override
    public final void run() {
        this.statusView.setText(((Object) this.statusView.getText()) + " onReading:\n");
        Toast.makeText(this.activity.getApplicationContext(), "onReading", Toast.LENGTH_SHORT).show();
    }
}
