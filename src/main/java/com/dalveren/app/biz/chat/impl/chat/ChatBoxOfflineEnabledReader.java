/*
 * Wraps one toggle lookup as a Kotlin Function0, so it can be passed wherever a no-argument
 * Boolean supplier is wanted; every invoke reads the toggle again.
 */
package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Whether the chat box while offline is on: the app's feature toggle "chat_box_offline_enabled" (a name taken from the class; the tree
 * names no experiment for it), off when the toggle is not known.
 */
public final class ChatBoxOfflineEnabledReader implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        // The boxed result is never null, because readToggle returns a primitive.
        return ChatExperimentHelper.readToggle("chat_box_offline_enabled");
    }
}
