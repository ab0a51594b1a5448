/*
 * Central reader of chat feature toggles and A/B values. Toggle reads go through readToggle, which
 * turns an unready toggle manager into false. A/B reads go through getStringValue, which turns a
 * missing manager into null, and getBooleanValue parses its result. Some switches are cached once
 * in Kotlin lazies, while others are read again on every call; the single-purpose reader classes
 * all call readToggle.
 */
package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

import org.jetbrains.annotations.NotNull;

/**
 * Chat flags and experiment values by key: flags are the app's feature toggles, values are the
 * user's A/B testing values. The keys are passed on as the code gives them.
 */
public final class ChatExperimentHelper {

    /**
     * Kotlin-style singleton: callers reach the instance methods through it, and the static
     * helpers below call INSTANCE themselves.
     */
    @NotNull
    public static final ChatExperimentHelper INSTANCE = new ChatExperimentHelper();

    private ChatExperimentHelper() {
    }

    /** The toggle's state, or the default when the toggle is not known. */
    public final boolean getBooleanFlag(@NotNull String key, boolean defaultValue) {
        // Any exception from the toggle manager passes straight through here; readToggle is the
        // wrapper that turns IllegalStateException into false.
        return FeatureToggleManager.getInstance().isEnabled(key, defaultValue);
    }

    /** The user's A/B value of the key; null when it has none or no A/B testing config is set up. */
    public final String getStringValue(@NotNull String key) {
        ABTestingConfigManager abTesting = ABTestingConfigManager.getInstance();
        // A missing A/B manager and a key with no value both give null, so callers cannot tell the
        // two apart.
        return abTesting == null ? null : abTesting.getAbTestValue(key);
    }

    /** The user's A/B value of the key read as a boolean, or the default when it has none. */
    public final boolean getBooleanValue(@NotNull String key, boolean defaultValue) {
        String value = getStringValue(key);
        // Boolean.parseBoolean is true only for "true" in any case, so a present value such as "1"
        // or "yes" gives false rather than the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * The chat switches of the chat's feature flags: the chat revamp (toggle "chat_revamp_enabled",
     * a name taken from the field; the tree names none) and bot streaming (its experiment reader).
     */
    @NotNull
    public static final kotlin.Lazy<Boolean> isChatRevampEnabled = kotlin.LazyKt.lazy(() -> readToggle("chat_revamp_enabled"));
    /**
     * Like the revamp switch, computed on the first get() and cached for the life of the process,
     * so a later toggle change is not seen.
     */
    @NotNull
    public static final kotlin.Lazy<Boolean> isStreamingEnabled = kotlin.LazyKt.lazy(new ChatbotStreamingFlagReader());

    /** Chat as a whole: the toggle "chat_enabled", as the chat's flag readers read it. */
    public static boolean isChatEnabled() {
        // Unlike the lazies, reads the toggle on every call.
        return readToggle("chat_enabled");
    }

    /** A feature toggle of the chat; off when it is not known or the toggles are not set up yet. */
    public static boolean readToggle(@NotNull String key) {
        try {
            return INSTANCE.getBooleanFlag(key, false);
        } catch (IllegalStateException notSetUp) {
            // Only IllegalStateException is absorbed; any other runtime exception still reaches
            // the caller.
            return false;
        }
    }

    /** Whether an official account's chat shows the verified badge instead of its text tag (toggle chosen here). */
    public static boolean isVerifiedBadgeEnabled() {
        return readToggle("chat_verified_badge_enabled");
    }

    /** Whether a markdown reply is shown as its text and component partials (toggle chosen here). */
    public static boolean isMarkdownPartialEnabled() {
        return readToggle("chat_markdown_partial_enabled");
    }

    /** Whether a stored markdown reply is split into partials too (toggle chosen here). */
    public static boolean isStaticMarkdownEnabled() {
        return readToggle("chat_static_markdown_enabled");
    }

    /** Whether a component partial is revealed with an animation (toggle chosen here). */
    public static boolean isRevealAnimationEnabled() {
        return readToggle("chat_reveal_animation_enabled");
    }
}
