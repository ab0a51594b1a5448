package com.dalveren.chat.sdk;

import android.graphics.Bitmap;

import com.dalveren.plugins.chatinterface.chatlist.ChatType;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Whole-app chat configuration; it also carries all the feature switches and the chat list hooks
 * through the two parent interfaces.
 */
public interface ChatConfig extends com.dalveren.chat.sdk.FeatureFlags, com.dalveren.chat.sdk.ChatListSource {
    @NotNull
    String getEnvironment();

    @NotNull
    String getAppName();

    boolean isEnabledFor(int entityType);

    boolean isDebugMode();

    /**
     * Must not return null even when key or userId is null.
     */
    @NotNull
    String getLabelOrDefault(Integer key, String userId);

    @NotNull
    com.dalveren.chat.sdk.domain.model.image.ImageConfig getImageConfig();

    @NotNull
    String getTitle(Integer baseUrl, String environment);

    @NotNull
    String getSubtitle(Integer baseUrl, String environment);

    /**
     * May return null, for example when no bitmap can be loaded for the path.
     */
    Bitmap loadBitmap(@NotNull String path);

    boolean isRtl();

    @NotNull
    List<String> getSupportedLanguages();

    @NotNull
    ChatRouter getRouter();

    @NotNull
    Locale getLocale();

    @NotNull
    String getLocaleTag();

    @NotNull
    List<ChatType> getVisibleChatTypes();

    @NotNull
    List<ChatType> getHiddenChatTypes();
}
