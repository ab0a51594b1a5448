/*
 * Accessor contract for the chat feature's services and use cases; callers cast
 * ChatComponentHolder.chatComponent2 to it. Most accessors take no argument, while bizChatListener
 * and bizChatRepository pick by biz type, sendVideoChatInteractor by ChatParams and
 * bannerPresenter by the caller's coroutine scope. Callers may use bizChatListener's result
 * directly but must null-check bizChatRepository's. chatPresenter and bannerPresenter give a new
 * object per call, so the caller keeps the one it uses.
 */
package com.dalveren.app.biz.chat.impl.di;

import com.dalveren.app.biz.chat.impl.chat.ChatPresenter;
import com.dalveren.app.biz.chat.impl.chat.ChatSyncManager;
import com.dalveren.app.biz.chat.impl.data.store.TypingSettingsStore;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatConfigStore;
import com.dalveren.app.biz.chat.impl.data.streaming.ChatStreamingManager;
import com.dalveren.app.biz.chat.impl.data.typing.TypingController;
import com.dalveren.app.biz.chat.impl.domain.interactor.GetOrderBatchInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.SendVideoChatInteractor;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager3;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.app.biz.chat.impl.network.http.api.ChatApi;
import com.dalveren.app.commonbiz.baseutils.base.utils.database.DaoManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChatListener;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRepository;

/**
 * The chat part's services: the signed-in user, the typing settings and chat config stores, the
 * bot streaming manager and the typing controller, one of each per component; and the business
 * chat types by their biz type name.
 */
public interface ChatComponent2 {

    /**
     * This UserInfo is the account facade's type; currentUserInfo returns the chat SDK's type of
     * the same name, written with its full package.
     */
    UserInfo userInfo();

    TypingSettingsStore typingSettingsStore();

    ChatConfigStore chatConfigStore();

    /**
     * Being one per component, streaming state set through it is seen by every holder of the same
     * component.
     */
    ChatStreamingManager chatStreamingManager();

    TypingController typingController();

    /** The chat HTTP API on the app's Retrofit, at the app's base URL. */
    ChatApi chatApi();

    /** The chat list callbacks of a business chat type; the all-off default for a type with none. */
    BizChatListener bizChatListener(String bizType);

    /** The data side of a business chat type, or null for a type with none. */
    BizChatRepository bizChatRepository(String bizType);

    /** The chat's DAOs on the chat database, registered by ChatDaoRegistrar under their keys. */
    DaoManager daoManager();

    /** Fetches the orders a chat shows, by id, and stores them in the chat database. */
    GetOrderBatchInteractor getOrderBatchInteractor();

    /** The chat's sync manager: runs the syncs registered under the event keys a sync is started for. */
    ChatSyncManager getSyncManager();

    /** The CCMS config the chat reads its settings from. */
    CcmsConfigManager3 ccmsConfigManager();

    /** Sends videos in the chat of the given kind. */
    SendVideoChatInteractor sendVideoChatInteractor(ChatParams chatParams);

    /** A new chat room presenter, from its factory over this component's use cases. */
    ChatPresenter chatPresenter();

    /** The chat's own data store. */
    com.dalveren.app.biz.chat.impl.data.store.ChatDataStoreComponent getDataStoreComponent();

    /**
     * A new banner presenter of a chat screen, working in the given scope; its product banners read
     * the chat's product store (the chat plugins' ProductService and ProductDao).
     */
    com.dalveren.app.biz.chat.impl.chat.banner.BannerPresenter bannerPresenter(kotlinx.coroutines.CoroutineScope scope);

    /** The app's chosen locale and its tag. */
    com.dalveren.app.infra.storage.LocaleStorage localeProvider();

    /** The signed-in user as the chat SDK sees them. */
    com.dalveren.sdk.modules.app.userinfo.UserInfo currentUserInfo();

    /** The feedback given on bot replies. */
    com.dalveren.app.biz.chat.impl.data.store.chat.ChatFeedbackStore getFeedbackStore();

    /** The first-use guide of the feedback thumbs. */
    com.dalveren.app.biz.chat.impl.data.store.chat.FeedbackNewbieGuide getFeedbackNewbieGuide();

    /** The context the chat's markdown is rendered in. */
    ChatMarkdownContext chatMarkdownContext();
}
