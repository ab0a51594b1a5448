package com.dalveren.app.biz.user.util.tracker;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the tracker for "forgot_pw_chatbot".
 */
public final class ForgotPwChatbotTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.createTracker("forgot_pw_chatbot", false);
    }
}
