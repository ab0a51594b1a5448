package com.dalveren.app.biz.user.util.tracker;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the tracker for "USER_COOKIE_TRACKING".
 */
public final class UserCookieTrackingProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.createTracker("USER_COOKIE_TRACKING", false);
    }
}
