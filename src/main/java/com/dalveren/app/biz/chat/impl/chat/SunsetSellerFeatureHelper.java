package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.apm.ApmTaskHelper;
import com.dalveren.app.biz.chat.impl.chat.logger.ChatLogger;
import com.dalveren.app.biz.chat.impl.data.viewmodel.SunsetSellerFeatureConfig;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Works out which sunset seller features apply, from values kept in the APM config store.
 */
public final class SunsetSellerFeatureHelper {
    @NotNull
    public static final SunsetSellerFeatureHelper INSTANCE = new SunsetSellerFeatureHelper();
    /**
     * Computed once on first access; later changes to the stored flags do not change it.
     */
    @NotNull
    public static final Lazy defaultConfig = LazyKt.lazy(new DefaultConfigInitializer());
    @NotNull
    public static final Lazy fallbackConfig = LazyKt.lazy(new FallbackConfigInitializer());

    public final SunsetSellerFeatureConfig getDefaultConfig() {
        return (SunsetSellerFeatureConfig) defaultConfig.getValue();
    }

    /**
     * Builds a config from the stored flags. The sunset branch is used only when the experiment is
     * on and the stored data has been marked updated; otherwise split chat mirrors the split
     * toggle.
     */
    public final SunsetSellerFeatureConfig resolveConfig() {
        SunsetSellerFeatureConfig sunsetSellerFeatureConfig;
        SunsetSellerFeatureConfig sunsetSellerFeatureConfig2;
        ApmConfigStore taskManager = ApmTaskHelper.getTaskManager();
        boolean sellerBoxEnabled = false;
        boolean splitChatEnabled = taskManager.getBoolean("android_chat_enable_split_buyer_seller_chat", false);
        boolean isSeller = taskManager.getBoolean("chat_is_seller");
        // Both conditions must hold; without the "data updated" mark the stored seller flags are
        // ignored.
        if ((Boolean) ChatExperimentHelper.isSunsetSellerFeatureEnabled.getValue() && taskManager.getBoolean("is_sunset_seller_feature_data_updated")) {
            if (isSeller) {
                boolean isOfflineSellerBox = taskManager.getBoolean("chat_is_offline_seller_box");
                // For a seller, the seller box is on when split chat is on or the box is offline.
                // Example: split false and offline true gives the box on but the second field
                // false.
                if (splitChatEnabled || isOfflineSellerBox) {
                    sellerBoxEnabled = true;
                }
                sunsetSellerFeatureConfig2 = new SunsetSellerFeatureConfig(sellerBoxEnabled, sellerBoxEnabled && !isOfflineSellerBox, isOfflineSellerBox, true, isOfflineSellerBox);
            } else {
                // A non-seller always gets this fixed config, whatever the split toggle says.
                sunsetSellerFeatureConfig2 = new SunsetSellerFeatureConfig(false, false, true, false, false);
            }
            return sunsetSellerFeatureConfig2;
        }
        sunsetSellerFeatureConfig = new SunsetSellerFeatureConfig(splitChatEnabled, splitChatEnabled, false, isSeller, false);
        return sunsetSellerFeatureConfig;
    }

    /**
     * True only when the sunset experiment is on, the cached default config has split buyer/seller
     * chat, and it does not show the message box.
     */
    public final boolean isSplitBuyerSellerChatActive() {
        if (!((Boolean) ChatExperimentHelper.isSunsetSellerEnabled.getValue()).booleanValue()) {
            return false;
        }
        SunsetSellerFeatureConfig config = getDefaultConfig();
        if (!config.getSplitBuyerSellerChat() || config.getShowMessageBox()) {
            return false;
        }
        return true;
    }

    /**
     * Stores the three seller flags and logs both the inputs and the config resolved from them
     * right after.
     */
    public final void updateSellerFlags(boolean isSellerBoxEnabled, boolean isOfflineSellerBoxEnabled, boolean isSunsetSellerFeaturesEnabled) {
        ApmConfigStore instance = ApmConfigStore.getInstance(AppContextHolder.get().getAppContext());
        instance.putBoolean("chat_is_seller", isSellerBoxEnabled);
        instance.putBoolean("chat_is_offline_seller_box", isOfflineSellerBoxEnabled);
        instance.putBoolean("is_sunset_seller_feature_data_updated", isSunsetSellerFeaturesEnabled);
        ChatLogger.log(5200, "SunsetSellerFeatureHelper isSellerBoxEnabled: " + isSellerBoxEnabled + ", isOfflineSellerBoxEnabled " + isOfflineSellerBoxEnabled + ", isSunsetSellerFeaturesEnabled " + isSunsetSellerFeaturesEnabled);
        // Runs after the writes, so the logged config reflects the values just stored.
        ChatLogger.log(5200, "SunsetSellerFeatureHelper resolveSunsetSellerFeatureConfig: " + resolveConfig());
    }
}
