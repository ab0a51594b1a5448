/*
 * Opens one private preferences file and exposes three typed stores over it: a long value for the
 * notice duration and two int values for the typing modes.
 */
package com.dalveren.app.biz.chat.impl.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.infra.storage.util.datastore.IntDataStore;
import com.dalveren.app.infra.storage.util.datastore.LongDataStore;

/**
 * The typing indicator's settings: how long a typing notice shows, and the typing modes of the
 * chat box and of the chat list (unset: hidden).
 */
public final class TypingSettingsStore {

    /**
     * All fields are public, final and set only in the constructor.
     */
    public final LongDataStore typingDuration;
    public final IntDataStore chatTypingMode;
    public final IntDataStore chatListTypingMode;

    public TypingSettingsStore(Context context) {
        // All three settings share this file, and each one has its own key.
        SharedPreferences preferences = context.getSharedPreferences("chat_typing_settings", Context.MODE_PRIVATE);
        this.typingDuration = new LongDataStore(preferences, "typing_duration");
        this.chatTypingMode = new IntDataStore(preferences, "chat_typing_mode");
        this.chatListTypingMode = new IntDataStore(preferences, "chat_list_typing_mode");
    }
}
