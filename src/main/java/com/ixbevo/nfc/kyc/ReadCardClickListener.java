package com.ixbevo.nfc.kyc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixbevo.nfc.kyc.NfcKycDemoActivity.NfcResultListener;
import com.ixbevo.nfc.kyc.NfcKycDemoActivity.NfcTextListener;
import com.ixbevo.nfc.kyc.addon.proto.ReadICCardInfoRequest;

/**
 * Starts an NFC card read with the typed text as the request argument.
 */
public final class ReadCardClickListener implements View.OnClickListener {
    public final NfcKycDemoActivity activity;
    public final EditText inputField;
    public final TextView statusView;

    public ReadCardClickListener(TextView textView, NfcKycDemoActivity nfcKycDemoActivity, EditText editText) {
        this.statusView = textView;
        this.activity = nfcKycDemoActivity;
        this.inputField = editText;
    }

    @Override
    public final void onClick(View view) {
        // Status is reset before the read so listeners append to a fresh line.
        this.statusView.setText("Start Reading NFC");
        this.activity.manager.readCardInfo(this.activity, new ReadICCardInfoRequest(this.inputField.getText().toString()), new NfcResultListener(this.statusView, this.activity), new NfcTextListener(this.statusView, this.activity));
    }
}
