package com.dalveren.plugins.chatinterface.chatsetting;

import com.dalveren.plugins.chatinterface.ChatObservable;

import org.jetbrains.annotations.NotNull;

/**
 * Reads and updates the current chat setting; observers get each new snapshot.
 */
public interface ChatSettingController {

    @NotNull
    ChatObservable<ChatSetting> observeChatSetting(boolean isSeller, boolean isLiveSeller, boolean firstTriggerData);

    void resetChatSetting();

    @NotNull
    ChatSetting getChatSetting();

    void setShowChatbot(boolean showChatBot);

    void setChatbotOn(boolean chatBotOn);

    void updateBannerStatus(int status, boolean isChatSeller, boolean isLiveSeller);

    /**
     * triggerNotify decides whether observers hear about this change.
     */
    void setCbcBannerStatus(int status, boolean triggerNotify);

    void setRecallMessagesBannerStatus(int status);

    void setSellerBoxEnabled(boolean enable);

    void setOfflineSellerBoxEnabled(boolean enable);

    void setBoundMainAccountBannerEnabled(boolean enable);
}
