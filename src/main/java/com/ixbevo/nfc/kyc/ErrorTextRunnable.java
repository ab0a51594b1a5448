package com.ixbevo.nfc.kyc;

import android.widget.TextView;
import android.widget.Toast;

/**
 * Appends the error code and message to the status log and repeats them in a toast; must run on
 * the UI thread.
 */
public final class ErrorTextRunnable implements Runnable {
    public final NfcKycDemoActivity activity;
    public final int code;
    public final String msg;
    public final TextView statusView;

    public ErrorTextRunnable(TextView textView, int errorCode, String errorMessage, NfcKycDemoActivity nfcKycDemoActivity) {
        this.statusView = textView;
        this.code = errorCode;
        this.msg = errorMessage;
        this.activity = nfcKycDemoActivity;
    }

    @Override
    public final void run() {
        this.statusView.setText(((Object) this.statusView.getText()) + " onError:\n + code=" + this.code + ", message=" + this.msg + "\n");
        Toast.makeText(this.activity.getApplicationContext(), "onError, code=" + this.code + ", msg=" + this.msg, Toast.LENGTH_SHORT).show();
    }
}
