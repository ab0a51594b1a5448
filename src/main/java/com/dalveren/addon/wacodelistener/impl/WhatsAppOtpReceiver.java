/*
 * Broadcast receiver that does no work itself and delegates each intent it receives.
 */
package com.dalveren.addon.wacodelistener.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the OTP WhatsApp sends (extras "request_id" and "code") and hands it to the waiting
 * listeners through OtpCodeRunnable.
 */
public final class WhatsAppOtpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // run is called directly rather than posted, so the work finishes inside onReceive, on the
        // thread the system calls it on.
        new OtpCodeRunnable(this, context, intent).run();
    }
}
