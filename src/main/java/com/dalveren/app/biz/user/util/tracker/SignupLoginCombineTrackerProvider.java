package com.dalveren.app.biz.user.util.tracker;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the tracker for "signup_login_combine".
 */
public final class SignupLoginCombineTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.createTracker("signup_login_combine", false);
    }
}
