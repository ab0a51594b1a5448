package com.dalveren.chat.sdk;

/**
 * Switches for chat features. Methods that take a chatId decide per chat; the others apply to the
 * whole SDK.
 */
public interface FeatureFlags {
    boolean isChatEnabled();

    boolean isBizChatEnabled(int chatId);

    boolean isImageMessageEnabled();

    boolean isAutoReplyEnabled(int chatId);

    boolean isQuickReplyEnabled(int chatId);

    boolean isVideoMessageEnabled();

    boolean isStickerEnabled();

    boolean isVoiceMessageEnabled();

    boolean isReadReceiptEnabled();

    boolean isTypingIndicatorEnabled();

    boolean isMessageRecallEnabled();

    boolean isMessageTranslationEnabled();

    boolean isOfflinePushEnabled();

    boolean isChatSearchEnabled();

    boolean isPinChatEnabled();

    boolean isMuteChatEnabled();

    boolean isBlockUserEnabled();

    boolean isReportEnabled();

    boolean isFaqEnabled();

    boolean isProductCardEnabled(int chatId);

    boolean isOrderCardEnabled();

    boolean isVoucherCardEnabled();

    boolean isLinkPreviewEnabled();

    boolean isEmojiEnabled();

    boolean isFileMessageEnabled();

    boolean isLocationMessageEnabled();

    boolean isChatCleanupEnabled();

    boolean isUnreadBadgeEnabled();

    boolean isMessageReactionEnabled();

    boolean isReplyQuoteEnabled();

    boolean isForwardMessageEnabled();

    boolean isImageCompressionEnabled();

    boolean isHighResImageEnabled();

    boolean isSyncEnabled();

    boolean isWebSocketEnabled();

    boolean isHttpFallbackEnabled();

    boolean isDbEncryptionEnabled();

    boolean isFeedbackEnabled();

    boolean isChatListPagingEnabled();

    boolean isArchiveChatEnabled();

    boolean isMessageDraftEnabled();

    boolean isChatTrackingEnabled();

    boolean isNewChatUiEnabled();
}
