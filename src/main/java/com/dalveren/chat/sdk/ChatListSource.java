package com.dalveren.chat.sdk;

import com.dalveren.chat.sdk.data.db.entities.ChatEntity;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Hook that lets the host supply paired name lists and reshape the chat entity list.
 */
public interface ChatListSource {
    Pair<List<String>, List<String>> getPairedNames();

    /**
     * Accepts a list of any ChatEntity subtype and returns a plain ChatEntity list; a null result
     * is not excluded here.
     */
    List<ChatEntity> mapEntities(@NotNull List<? extends ChatEntity> base);
}
