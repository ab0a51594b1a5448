package com.dalveren.app.biz.user.util.tracker;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the tracker for "auth_landing_replace_account".
 */
public final class AuthLandingReplaceAccountTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.createTracker("auth_landing_replace_account", false);
    }
}
