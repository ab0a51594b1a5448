package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;
import com.dalveren.app.biz.chat.impl.chat.abtest.UnreadDividerAbTest;

import kotlin.jvm.functions.Function0;

/**
 * Loads the unread divider A/B test config; callers get null when the lookup throws.
 */
public final class UnreadDividerExperimentReader implements Function0<UnreadDividerAbTest> {

    @Override
    public final UnreadDividerAbTest invoke() {
        UnreadDividerAbTest abTest = null;
        try {
            ChatFeatureFlags chatFeatureFlags = ChatFeatureFlags.INSTANCE;
            abTest = chatFeatureFlags.getAbTestConfig("Unread_Divider_Chat_with_Seller_Button", UnreadDividerAbTest.class);
        } catch (Throwable throwable) {
            // The failure is reported and null is returned, so callers must handle a null config.
            ErrorReporter.report(throwable, throwable);
        }
        return abTest;
    }
}
