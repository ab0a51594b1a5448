package com.dalveren.app.biz.user.util.tracker;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the tracker for "[account_recovery]".
 */
public final class AccountRecoveryTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.createTracker("[account_recovery]", false);
    }
}
