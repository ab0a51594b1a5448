package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official;

import com.dalveren.plugins.chatinterface.bizchat.BizChatFeatureFlags;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Official chats are always enabled and allow only type 0.
 */
public final class OfficialBizChatFlags implements BizChatFeatureFlags {
    @NotNull
    public static final OfficialBizChatFlags instance = new OfficialBizChatFlags();

    @Override
    public boolean isEnabled() {
        return true;
    }

    @NotNull
    @Override
    public Set<Integer> getAllowedTypes() {
        // A single-element set holding 0.
        return SetsKt.setOf(0);
    }
}
