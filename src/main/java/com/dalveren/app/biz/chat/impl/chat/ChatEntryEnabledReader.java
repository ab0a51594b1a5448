/*
 * Exposes one toggle lookup as a Kotlin Function0; each invoke goes through readToggle afresh, and
 * no value is kept here.
 */
package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Whether the chat entry is on: the app's feature toggle "chat_entry_enabled" (a name taken from the class; the tree
 * names no experiment for it), off when the toggle is not known.
 */
public final class ChatEntryEnabledReader implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        return ChatExperimentHelper.readToggle("chat_entry_enabled");
    }
}
