package com.ixbevo.nfc.kyc;

import android.widget.Toast;

/**
 * Posted to the UI thread after a failed or cancelled file pick.
 */
public final class MockFailedRunnable implements Runnable {
    public final NfcKycDemoActivity activity;

    public MockFailedRunnable(NfcKycDemoActivity nfcKycDemoActivity) {
        this.activity = nfcKycDemoActivity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), "Mock Failed", Toast.LENGTH_SHORT).show();
    }
}
