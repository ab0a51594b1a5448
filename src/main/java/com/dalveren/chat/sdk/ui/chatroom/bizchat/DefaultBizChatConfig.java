package com.dalveren.chat.sdk.ui.chatroom.bizchat;

import com.dalveren.plugins.chatinterface.bizchat.BizChatFeatureFlags;

import java.util.Set;

import kotlin.collections.EmptySet;

import org.jetbrains.annotations.NotNull;

/**
 * Feature flags that turn biz chat on while allowing no message types, so any type check against
 * the allowed set fails.
 */
public final class DefaultBizChatConfig implements BizChatFeatureFlags {

    @NotNull
    public static final DefaultBizChatConfig INSTANCE = new DefaultBizChatConfig();

    @Override
    public boolean isEnabled() {
        return true;
    }

    @NotNull
    @Override
    public Set<Integer> getAllowedTypes() {
        // Kotlin's shared empty set, cast to the Java element type; it cannot be added to.
        return (Set) EmptySet.INSTANCE;
    }
}
