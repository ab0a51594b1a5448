/*
 * A Function0 so Kotlin callers can invoke it like a lambda; each call looks the listener up in
 * the service router again, and nothing is cached.
 */
package com.dalveren.plugins.chat.call.ui;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sdk.modules.chat.callback.ChatCallRecordListener;

import kotlin.jvm.functions.Function0;

/** The call record click listener the app puts in the service router (the in-app call's call-back); null without one. */
public final class ChatCallRecordListenerProvider implements Function0<ChatCallRecordListener> {
    @Override
    public ChatCallRecordListener invoke() {
        return ServiceRouter.get(ChatCallRecordListener.class);
    }
}
