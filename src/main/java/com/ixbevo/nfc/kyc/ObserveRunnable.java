package com.ixbevo.nfc.kyc;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.ixbevo.nfc.kyc.addon.LogCallback;

/**
 * Registers the log callback as an observer of the manager's live data.
 */
public final class ObserveRunnable implements Runnable {
    public final LogCallback callback;
    public final Activity activity;
    public final NfcKycManager manager;

    public ObserveRunnable(NfcKycManager nfcKycManager, Activity activity, LogCallback logCallback) {
        this.manager = nfcKycManager;
        this.activity = activity;
        this.callback = logCallback;
    }

    @Override
    public final void run() {
        // The activity is cast to a lifecycle owner, so it must implement one or this throws.
        this.manager.liveData.observe((LifecycleOwner) this.activity, (new NfcKycManager.CallbackWrapper(this.callback))::invoke);
    }
}
