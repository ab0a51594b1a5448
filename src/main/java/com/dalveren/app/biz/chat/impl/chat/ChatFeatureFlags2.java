package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.biz.chat.api.ChatFeatureApi;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds lazily computed chat feature flags; each value is read once per process and kept.
 */
public final class ChatFeatureFlags2 implements ChatFeatureApi {

    @NotNull
    public static final ChatFeatureFlags2 INSTANCE = new ChatFeatureFlags2();
    @NotNull
    public static final Lazy chatEnabled = LazyKt.lazy(new ChatEnabledFlagReader());
    @NotNull
    public static final Lazy chatListRevampEnabled = LazyKt.lazy(new ChatListRevampEnabledReader());
    @NotNull
    public static final Lazy chatBaseEnabled = LazyKt.lazy(new ChatEnabledReader());
    /**
     * This initializer calls isChatEnabled, so reading it forces chatEnabled first.
     */
    @NotNull
    public static final Lazy chatBoxEnabled = LazyKt.lazy(new ChatBoxEnabledProvider());
    /**
     * Its reader depends on chatEnabled too, and the experiment is checked only when chat is
     * enabled.
     */
    @NotNull
    public static final Lazy chatRevampPhase2 = LazyKt.lazy(new ChatRevampPhase2Reader());
    @NotNull
    public static final Lazy chatSplitEnabled = LazyKt.lazy(new ChatSplitEnabledReader());
    @NotNull
    public static final Lazy chatSellerEnabled = LazyKt.lazy(new ChatSellerEnabledReader());
    @NotNull
    public static final Lazy chatDividerEnabled = LazyKt.lazy(new ChatDividerEnabledReader());
    @NotNull
    public static final Lazy chatOfflineEnabled = LazyKt.lazy(new ChatOfflineEnabledReader());
    @NotNull
    public static final Lazy chatProviderEnabled = LazyKt.lazy(new ChatProviderEnabledReader());
    @NotNull
    public static final Lazy chatBoxOfflineEnabled = LazyKt.lazy(new ChatBoxOfflineEnabledReader());
    @NotNull
    public static final Lazy chatUnreadEnabled = LazyKt.lazy(new ChatUnreadEnabledReader());
    @NotNull
    public static final Lazy chatSellerBoxEnabled = LazyKt.lazy(new ChatSellerBoxEnabledReader());
    @NotNull
    public static final Lazy platformAiStreamingEnabled = LazyKt.lazy(new ChatRevampFlagReader());
    @NotNull
    public static final Lazy chatEntryEnabled = LazyKt.lazy(new ChatEntryEnabledReader());

    public static final boolean isChatSellerBoxEnabled() {
        return ((Boolean) chatSellerBoxEnabled.getValue()).booleanValue();
    }

    public static final boolean isChatDividerEnabled() {
        return ((Boolean) chatDividerEnabled.getValue()).booleanValue();
    }

    public static final boolean isChatEntryEnabled() {
        return ((Boolean) chatEntryEnabled.getValue()).booleanValue();
    }

    public static final boolean isChatSplitEnabled() {
        return ((Boolean) chatSplitEnabled.getValue()).booleanValue();
    }

    public static final boolean isChatSellerEnabled() {
        return ((Boolean) chatSellerEnabled.getValue()).booleanValue();
    }

    /**
     * True only when the revamp and split chat are both on and the chat is special. Example: chat
     * enabled with a plain chat (not bot, biz or system) gives false.
     */
    public static final boolean isNewChatFlowEnabled(@NotNull ChatParams chatParams) {
        boolean isChatEnabled = ChatExperimentHelper.isChatEnabled();
        boolean enabled = false;
        // true unless chat is enabled and none of the three params flags is set
        boolean isSpecialChat = !(isChatEnabled && !chatParams.isBotChat() && !chatParams.isBizChat() && !chatParams.isSystemChat());
        // Outer gate: with the revamp off this always returns false.
        if (((Boolean) ChatExperimentHelper.isChatRevampEnabled.getValue()).booleanValue()) {
            if (((Boolean) ChatFeatureFlags.isSplitChatEnabled.getValue()).booleanValue() && isSpecialChat) {
                enabled = true;
            }
        }
        return enabled;
    }

    @Override
    public boolean isChatProviderEnabled() {
        return ((Boolean) chatProviderEnabled.getValue()).booleanValue();
    }

    public final boolean isChatBoxOfflineEnabled() {
        return ((Boolean) chatBoxOfflineEnabled.getValue()).booleanValue();
    }

    public final boolean isChatRevampPhase2() {
        return ((Boolean) chatRevampPhase2.getValue()).booleanValue();
    }

    /**
     * Lazily cached: the result does not change after the first read.
     */
    public final boolean isChatEnabled() {
        return ((Boolean) chatEnabled.getValue()).booleanValue();
    }

    public final boolean isChatBaseEnabled() {
        return ((Boolean) chatBaseEnabled.getValue()).booleanValue();
    }

    /** Whether the chat is on (the chat-enabled switch), as the message list's steps read it. */
    public static boolean isEnabled() {
        return INSTANCE.isChatEnabled();
    }
}
