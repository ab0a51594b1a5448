package com.dalveren.app.biz.user.util.tracker;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the tracker for "vcode_app_login_processor".
 */
public final class VcodeAppLoginProcessorTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.createTracker("vcode_app_login_processor", false);
    }
}
