package com.dalveren.plugins.chatinterface.chatsetting;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable snapshot of chat settings; a change means building a new instance, and equality
 * compares all fifteen fields.
 */
public final class ChatSetting {
    public final boolean isChatSeller;
    public final int cbcBannerStatus;
    public final boolean isLiveSeller;
    public final int recallMessagesBannerStatus;
    public final boolean isChatbotOn;
    public final boolean isShowChatbot;
    public final boolean isSeller;
    public final boolean isChatBotPromotionBannerEnable;
    public final boolean isChatBotPromotionBannerHighLight;
    public final boolean isChatBotAnimationEnable;
    /**
     * A long, unlike the two int banner status fields; it is hashed with Long.hashCode so its high
     * bits count too.
     */
    public final long convFilterTimeLimit;
    public final boolean isSellerBoxEnabled;
    public final boolean isOfflineSellerBoxEnabled;
    public final boolean isSunsetSellerFeaturesEnabled;
    public final boolean isBoundMainAccountBannerEnable;

    @NotNull
    public String toString() {
        return "ChatSetting(isChatSeller=" + this.isChatSeller + ", cbcBannerStatus=" + this.cbcBannerStatus + ", isLiveSeller=" + this.isLiveSeller + ", recallMessagesBannerStatus=" + this.recallMessagesBannerStatus + ", isChatbotOn=" + this.isChatbotOn + ", isShowChatbot=" + this.isShowChatbot + ", isSeller=" + this.isSeller + ", isChatBotPromotionBannerEnable=" + this.isChatBotPromotionBannerEnable + ", isChatBotPromotionBannerHighLight=" + this.isChatBotPromotionBannerHighLight + ", isChatBotAnimationEnable=" + this.isChatBotAnimationEnable + ", convFilterTimeLimit=" + this.convFilterTimeLimit + ", isSellerBoxEnabled=" + this.isSellerBoxEnabled + ", isOfflineSellerBoxEnabled=" + this.isOfflineSellerBoxEnabled + ", isSunsetSellerFeaturesEnabled=" + this.isSunsetSellerFeaturesEnabled + ", isBoundMainAccountBannerEnable=" + this.isBoundMainAccountBannerEnable + ')';
    }

    /**
     * Fifteen positional arguments, many of them booleans next to each other; swapping two of the
     * same type still compiles, so keep call sites in the same order as the fields.
     */
    public ChatSetting(boolean isChatSeller, int cbcBannerStatus, boolean isLiveSeller, int recallMessagesBannerStatus, boolean isChatbotOn, boolean isShowChatbot, boolean isSeller, boolean isChatBotPromotionBannerEnable, boolean isChatBotPromotionBannerHighLight, boolean isChatBotAnimationEnable, long convFilterTimeLimit, boolean isSellerBoxEnabled, boolean isOfflineSellerBoxEnabled, boolean isSunsetSellerFeaturesEnabled, boolean isBoundMainAccountBannerEnable) {
        super();
        this.isChatSeller = isChatSeller;
        this.cbcBannerStatus = cbcBannerStatus;
        this.isLiveSeller = isLiveSeller;
        this.recallMessagesBannerStatus = recallMessagesBannerStatus;
        this.isChatbotOn = isChatbotOn;
        this.isShowChatbot = isShowChatbot;
        this.isSeller = isSeller;
        this.isChatBotPromotionBannerEnable = isChatBotPromotionBannerEnable;
        this.isChatBotPromotionBannerHighLight = isChatBotPromotionBannerHighLight;
        this.isChatBotAnimationEnable = isChatBotAnimationEnable;
        this.convFilterTimeLimit = convFilterTimeLimit;
        this.isSellerBoxEnabled = isSellerBoxEnabled;
        this.isOfflineSellerBoxEnabled = isOfflineSellerBoxEnabled;
        this.isSunsetSellerFeaturesEnabled = isSunsetSellerFeaturesEnabled;
        this.isBoundMainAccountBannerEnable = isBoundMainAccountBannerEnable;
    }

    /**
     * Every field must match, in the same set as hashCode uses, so equal settings always hash
     * alike.
     */
    public boolean equals(java.lang.Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ChatSetting)) return false;
        final ChatSetting that = (ChatSetting) obj;
        if (this.isChatSeller != that.isChatSeller) return false;
        if (this.cbcBannerStatus != that.cbcBannerStatus) return false;
        if (this.isLiveSeller != that.isLiveSeller) return false;
        if (this.recallMessagesBannerStatus != that.recallMessagesBannerStatus) return false;
        if (this.isChatbotOn != that.isChatbotOn) return false;
        if (this.isShowChatbot != that.isShowChatbot) return false;
        if (this.isSeller != that.isSeller) return false;
        if (this.isChatBotPromotionBannerEnable != that.isChatBotPromotionBannerEnable) return false;
        if (this.isChatBotPromotionBannerHighLight != that.isChatBotPromotionBannerHighLight) return false;
        if (this.isChatBotAnimationEnable != that.isChatBotAnimationEnable) return false;
        if (this.convFilterTimeLimit != that.convFilterTimeLimit) return false;
        if (this.isSellerBoxEnabled != that.isSellerBoxEnabled) return false;
        if (this.isOfflineSellerBoxEnabled != that.isOfflineSellerBoxEnabled) return false;
        if (this.isSunsetSellerFeaturesEnabled != that.isSunsetSellerFeaturesEnabled) return false;
        return this.isBoundMainAccountBannerEnable == that.isBoundMainAccountBannerEnable;
    }

    public int hashCode() {
        // Folds the fields in declared order with the factor 31; booleans give 1231 or 1237. A
        // field added to equals must be added here too, or equal objects could hash apart.
        return ((((((((((((((isChatSeller ? 1231 : 1237) * 31 + Integer.hashCode(this.cbcBannerStatus)) * 31 + (isLiveSeller ? 1231 : 1237)) * 31 + Integer.hashCode(this.recallMessagesBannerStatus)) * 31 + (isChatbotOn ? 1231 : 1237)) * 31 + (isShowChatbot ? 1231 : 1237)) * 31 + (isSeller ? 1231 : 1237)) * 31 + (isChatBotPromotionBannerEnable ? 1231 : 1237)) * 31 + (isChatBotPromotionBannerHighLight ? 1231 : 1237)) * 31 + (isChatBotAnimationEnable ? 1231 : 1237)) * 31 + Long.hashCode(this.convFilterTimeLimit)) * 31 + (isSellerBoxEnabled ? 1231 : 1237)) * 31 + (isOfflineSellerBoxEnabled ? 1231 : 1237)) * 31 + (isSunsetSellerFeaturesEnabled ? 1231 : 1237)) * 31 + (isBoundMainAccountBannerEnable ? 1231 : 1237);
    }
}
