package com.ixbevo.nfc.kyc;

import android.widget.Toast;

/**
 * Posted to the UI thread because the toast needs it.
 */
public final class MockSuccessRunnable implements Runnable {
    public final NfcKycDemoActivity activity;

    public MockSuccessRunnable(NfcKycDemoActivity nfcKycDemoActivity) {
        this.activity = nfcKycDemoActivity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), "Mock Success", Toast.LENGTH_SHORT).show();
    }
}
