/*
 * Implements Kotlin's Function0 so Kotlin callers can use it as a function. Each invoke returns a
 * new intent, so a caller may change it without affecting others.
 */
package com.dalveren.addons.esim.impl.helper;

import android.content.Intent;
import android.telephony.euicc.EuiccManager;

import kotlin.jvm.functions.Function0;

/**
 * Builds the intent of the system's eSIM set-up screen (manage embedded subscriptions).
 */
public final class ScanSourceUtil implements Function0<Intent> {
    @Override
    public Intent invoke() {
        return new Intent(EuiccManager.ACTION_MANAGE_EMBEDDED_SUBSCRIPTIONS);
    }
}
