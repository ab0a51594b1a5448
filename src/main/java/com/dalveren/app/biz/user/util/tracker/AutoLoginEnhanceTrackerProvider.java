package com.dalveren.app.biz.user.util.tracker;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the tracker for "auto_login_enhance" with the flag true.
 */
public final class AutoLoginEnhanceTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.createTracker("auto_login_enhance", true);
    }
}
