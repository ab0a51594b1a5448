/*
 * Wraps the same "chat_enabled" key that ChatExperimentHelper.isChatEnabled reads, as a Function0
 * for code that wants a supplier instead.
 */
package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Whether chat as a whole is on: the app's feature toggle "chat_enabled" (a name taken from the class; the tree
 * names no experiment for it), off when the toggle is not known.
 */
public final class ChatEnabledFlagReader implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        return ChatExperimentHelper.readToggle("chat_enabled");
    }
}
