/*
 * Reads chat experiments and config from the A/B testing manager and chat toggles through
 * ChatExperimentHelper. checkExperimentFlag compares the user's variant with a group and keeps
 * three outcomes (true, false, or null while A/B testing is not set up). The $default bridge fills
 * in an omitted option for Kotlin-style callers. The lazies read their switch once per process,
 * and getAbTestConfig parses an A/B value as JSON into the given type.
 */
package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;

import org.jetbrains.annotations.NotNull;

/**
 * Chat experiments read from the app's A/B testing config: an experiment is on for the user when
 * the user's variant of it is the given group.
 */
public final class ChatFeatureFlags {

    @NotNull
    public static final ChatFeatureFlags INSTANCE = new ChatFeatureFlags();

    private ChatFeatureFlags() {
    }

    /**
     * True when the user's variant of the experiment is the group, false for another variant, null
     * while no A/B testing config is set up. The two switches are the callers' options; the tree
     * gives no reading of them, and the variant is compared the same way for each.
     */
    public Boolean checkExperimentFlag(@NotNull String experiment, @NotNull String group, boolean cached, boolean trackExposure) {
        ABTestingConfigManager abTesting = ABTestingConfigManager.getInstance();
        if (abTesting == null) {
            return null;
        }
        // The group is non-null, so calling equals on it copes with a null variant, which gives
        // false; the cached and trackExposure arguments play no part in the result.
        return group.equals(abTesting.controller.getExperimentVariant(experiment));
    }

    /** The check with the callers' default options: bit 8 of the mask leaves the last switch false. */
    public static Boolean checkExperimentFlag$default(ChatFeatureFlags flags, String experiment, String group,
                                                      boolean cached, boolean trackExposure, int mask, Object unused) {
        // Default-argument bridge: mask 8 or 12 has bit 8 set, so trackExposure becomes false;
        // mask 0 or 4 keeps the caller's value. The cached argument is always passed on as given.
        return flags.checkExperimentFlag(experiment, group, cached, (mask & 8) != 0 ? false : trackExposure);
    }

    /** Split chat (its reader), the platform AI chat list entry (its experiment) and the chat list revamp. */
    @NotNull
    public static final kotlin.Lazy<Boolean> isSplitChatEnabled = kotlin.LazyKt.lazy(new ChatSplitEnabledReader());
    /**
     * Cached on the first get(), like the split flag, so a new value needs a new process.
     */
    @NotNull
    public static final kotlin.Lazy<Boolean> isPlatformAiEnabled = kotlin.LazyKt.lazy(new PlatformAiChatListFlagReader());
    @NotNull
    public static final kotlin.Lazy<Boolean> isChatListRevampEnabled =
            kotlin.LazyKt.lazy(() -> ChatExperimentHelper.readToggle("chat_list_revamp_enabled"));

    /** The user's A/B value of the key, read as JSON into the config type; null when there is none. */
    public <T> T getAbTestConfig(@NotNull String key, @NotNull Class<T> type) {
        String value = ChatExperimentHelper.INSTANCE.getStringValue(key);
        // A new Gson is made on each call. A value that is not valid JSON for the type makes
        // fromJson throw, and nothing here catches it; the JSON literal null gives null.
        return value == null ? null : new com.google.gson.Gson().fromJson(value, type);
    }

    /**
     * The chat banner's two switches (BannerLayoutUtils: banners are on when either is): the app's
     * feature toggles "chat_banner_enabled" and "chat_banner_v2_enabled", names chosen here (the tree names none).
     */
    @NotNull
    public static final kotlin.Lazy<Boolean> primaryBannerToggle =
            kotlin.LazyKt.lazy(() -> ChatExperimentHelper.readToggle("chat_banner_enabled"));
    /**
     * Cached like the primary toggle, so each banner switch is read at most once per process.
     */
    @NotNull
    public static final kotlin.Lazy<Boolean> secondaryBannerToggle =
            kotlin.LazyKt.lazy(() -> ChatExperimentHelper.readToggle("chat_banner_v2_enabled"));
}
