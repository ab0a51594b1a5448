package com.dalveren.plugins.chatinterface;

import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingModule;
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingsProvider;
import com.dalveren.plugins.chatinterface.inappnotification.InAppNotificationModule;
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotModule;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutModule;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutService;
import com.dalveren.plugins.chatinterface.offer.OfferService;
import com.dalveren.plugins.chatinterface.product.ProductDetailModule;
import com.dalveren.plugins.chatinterface.product.ProductMetaDataDao;
import com.dalveren.plugins.chatinterface.product.ProductService;
import com.dalveren.plugins.chatinterface.shopeechoice.ShopeeChoiceService;
import com.dalveren.plugins.chatinterface.shopuserdetail.UserDetailService;
import com.dalveren.plugins.chatinterface.tooltip.TooltipModule;

import org.jetbrains.annotations.NotNull;

/**
 * Each getter hands out one module of the chat plugin; all are marked not null, so an
 * implementation must return an object even when a feature is unused.
 */
public interface ChatModuleProvider {

    /**
     * offer module
     */
    @NotNull
    OfferService getOfferModule();

    /**
     * tooltips module
     */
    @NotNull
    TooltipModule getTooltipModule();

    /**
     * inAppNotification module
     */
    @NotNull
    InAppNotificationModule getInAppNotificationModule();

    /**
     * MessageShortcutService module
     */
    @NotNull
    MessageShortcutModule getMessageShortcutModule();

    /**
     * MessageShortcut config
     */
    @NotNull
    MessageShortcutService getMessageShortcutConfig();

    /**
     * Product search module
     */
    @NotNull
    ProductMetaDataDao getProductSearchModule();

    /**
     * Product module
     */
    @NotNull
    ProductService getProductModule();

    /**
     * Item snapshot module
     */
    @NotNull
    ItemSnapshotModule getItemSnapshotModule();

    /**
     * Shop User Detail module
     */
    @NotNull
    UserDetailService getShopUserDetailModule();

    /**
     * chat setting module
     */
    @NotNull
    ChatSettingModule getChatSettingModule();

    /**
     * Unlike the other getters this one has no doc comment; it is marked not null like the rest.
     */
    @NotNull
    ChatSettingsProvider getChatSettingConfig();

    /**
     * Product Detail module.
     */
    @NotNull
    ProductDetailModule getProductDetailModule();

    /**
     * Shopee Choice module.
     */
    @NotNull
    ShopeeChoiceService getShopeeChoiceModule();
}
