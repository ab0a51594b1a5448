package com.dalveren.plugins.chatinterface;

import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingModule;
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingConfig;
import com.dalveren.plugins.chatinterface.inappnotification.InAppNotificationHandler;
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotModule;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutModule;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutConfig;
import com.dalveren.plugins.chatinterface.offer.OfferModule;
import com.dalveren.plugins.chatinterface.product.ProductDetailModule;
import com.dalveren.plugins.chatinterface.product.ProductSearchModule;
import com.dalveren.plugins.chatinterface.product.ProductModule;
import com.dalveren.plugins.chatinterface.shopeechoice.ShopeeChoiceModule;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailModule;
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
    OfferModule getOfferModule();

    /**
     * tooltips module
     */
    @NotNull
    TooltipModule getTooltipModule();

    /**
     * inAppNotification module
     */
    @NotNull
    InAppNotificationHandler getInAppNotificationModule();

    /**
     * MessageShortcutService module
     */
    @NotNull
    MessageShortcutModule getMessageShortcutModule();

    /**
     * MessageShortcut config
     */
    @NotNull
    MessageShortcutConfig getMessageShortcutConfig();

    /**
     * Product search module
     */
    @NotNull
    ProductSearchModule getProductSearchModule();

    /**
     * Product module
     */
    @NotNull
    ProductModule getProductModule();

    /**
     * Item snapshot module
     */
    @NotNull
    ItemSnapshotModule getItemSnapshotModule();

    /**
     * Shop User Detail module
     */
    @NotNull
    ShopUserDetailModule getShopUserDetailModule();

    /**
     * chat setting module
     */
    @NotNull
    ChatSettingModule getChatSettingModule();

    /**
     * chat setting config
     */
    @NotNull
    ChatSettingConfig getChatSettingConfig();

    /**
     * Product Detail module.
     */
    @NotNull
    ProductDetailModule getProductDetailModule();

    /**
     * Shopee Choice module.
     */
    @NotNull
    ShopeeChoiceModule getShopeeChoiceModule();
}
