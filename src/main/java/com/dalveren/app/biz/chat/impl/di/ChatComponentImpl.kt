/*
 * Wires the chat module's object graph behind ChatComponent and ChatComponent2. Construction
 * registers the feature-flag service, then builds the buses, stores and shared user info at once.
 * The chat database and everything that reads it are built lazily on first use; Kotlin's default
 * lazy is synchronized, so each is built once even when callers are on several threads. Presenters
 * and the video interactor are instead assembled anew on each call, from suppliers that hand out
 * the shared instances.
 */
package com.dalveren.app.biz.chat.impl.di

import android.content.Context
import com.dalveren.app.biz.chat.impl.data.store.TypingSettingsStore
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatConfigStore
import com.dalveren.app.biz.chat.impl.data.streaming.ChatStreamingManager
import com.dalveren.app.biz.chat.impl.data.streaming.ChatStreamingManagerImpl
import com.dalveren.app.biz.chat.impl.data.typing.TypingController
import com.dalveren.app.biz.chat.impl.data.typing.TypingManager
import com.dalveren.app.biz.chat.impl.data.store.order.OrderRawStore
import com.dalveren.app.biz.chat.impl.data.store.order.OrderStore
import com.dalveren.app.biz.chat.impl.database.ChatDaoRegistrar
import com.dalveren.app.biz.chat.impl.data.store.ChatMessageStore
import com.dalveren.app.biz.chat.impl.data.store.ChatStore
import com.dalveren.app.biz.chat.impl.domain.interactor.ChatEntryPointInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.GetOrderBatchInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.SendVideoChatInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper.VideoSendHelper
import com.dalveren.app.biz.chat.impl.ui.subaccount.domain.chatroom.helper.SubAccountChatHelper
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.app.remoteconfig.util.CcmsConfigManager3
import com.dalveren.plugins.chatinterface.chatparams.ChatParams
import com.dalveren.app.biz.chat.impl.chat.ChatPresenter
import com.dalveren.app.biz.chat.impl.chat.ChatPresenterFactory
import com.dalveren.app.biz.chat.impl.chat.ChatSyncManager
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatConversationInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatDataInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatHistoryInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatMessageInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatRecordInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatSessionInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.cleanup.ChatCleanupInteractor
import com.dalveren.app.biz.chat.impl.ui.chat2.choiceshop.ChoiceShopSelector
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingsProvider
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.shila.ShilaChatPlugin
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.thirdpl.ThirdPartyChatPlugin
import com.dalveren.app.biz.chat.impl.network.http.api.ChatApi
import com.dalveren.app.biz.chat.impl.network.http.api.ChatApiService
import com.dalveren.app.commonbiz.baseutils.base.utils.database.DaoManager
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.infra.utils.AppComponent
import com.dalveren.app.infra.utils.Cache2
import com.dalveren.app.infra.utils.NetworkEventBus
import com.dalveren.app.infra.utils.UiEventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.bizchat.BizChatListener
import com.dalveren.plugins.chatinterface.bizchat.BizChatRepository
import com.dalveren.plugins.chatinterface.bizchat.DefaultBizChatImpl
import com.ixtefen.android.appkit.database.Database

/**
 * The chat component: builds each chat service once, on first use, for the whole process.
 */
class ChatComponentImpl(context: Context) : ChatComponent, ChatComponent2 {

    /**
     * Init blocks and property initializers run in the order written, so this registration happens
     * before any field below is built.
     */
    init {
        // other parts read the chat's feature switches through the service router
        com.dalveren.core.servicerouter.ServiceRouter.register(
            com.dalveren.app.biz.chat.api.ChatFeatureApi::class.java, com.dalveren.app.biz.chat.impl.chat.ChatFeatureFlags2.INSTANCE
        )
    }

    /**
     * Returned by both eventBus() and cache2(), so the two accessors give the same bus.
     */
    private val uiEventBus: Cache2 = UiEventBus()
    /**
     * Returned by appComponent() and given to the entry-point, order-batch and video interactors.
     */
    private val networkEventBus: AppComponent = NetworkEventBus()
    /**
     * One UserInfo shared by the order-batch interactor, the video interactors and the presenter.
     */
    private val userInfo = UserInfo()
    private val typingSettingsStore = TypingSettingsStore(context)
    private val chatConfigStore = ChatConfigStore()
    private val chatStreamingManager by lazy { ChatStreamingManagerImpl() }
    private val chatInteractor = ChatInteractor()
    /**
     * Shares its ChatInteractor with the ChatDataInteractor that chatPresenter() builds, so both
     * use one listener registry.
     */
    private val typingController by lazy { TypingManager(chatInteractor) }
    private val syncManager = ChatSyncManager()
    private val chatStore = ChatStore()
    /**
     * One instance sits behind every video interactor, so its last entry point is that of
     * whichever interactor ran it last.
     */
    private val chatEntryPointInteractor by lazy { ChatEntryPointInteractor(networkEventBus) }
    /**
     * Reads daoManager, which is declared further down; lazy defers that read until after
     * construction, whereas an eager field here would find the delegate still null.
     */
    private val chatMessageInteractor by lazy { ChatMessageInteractor(daoManager) }
    private val defaultBizChat = DefaultBizChatImpl()
    /**
     * A type missing here falls back to defaultBizChat: "driver" has a repository but no listener,
     * so bizChatListener("driver") returns the default.
     */
    private val bizChatListeners = mapOf<String, BizChatListener>(
        "shila" to ShilaChatPlugin,
        "official" to com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official.OfficialChatListStyle.instance,
    )
    /**
     * Here a missing type gives null instead, so bizChatRepository("shila") is null although
     * "shila" has a listener.
     */
    private val bizChatRepositories = mapOf<String, BizChatRepository>(
        "driver" to ThirdPartyChatPlugin,
        // the AI assistant chat's data side, under the name of its participant role
        "ai_assistant" to com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.ai.AiBizChatResolver.instance,
        // the official accounts' chat's data side
        "official" to com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official.OfficialBizChatDataMapper.instance,
    )
    /**
     * The first access opens or creates chat.db in app-private storage and registers the DAOs
     * inside also, before the value is handed out, so no caller sees a manager without them.
     */
    private val daoManager by lazy {
        DaoManager().also {
            val database = Database(context.openOrCreateDatabase("chat.db", Context.MODE_PRIVATE, null))
            ChatDaoRegistrar().register(it, database)
        }
    }
    /**
     * First use also opens the database through the two order stores; it gets a ChatApiService and
     * a fresh ChatApi from the app's Retrofit.
     */
    private val getOrderBatchInteractor by lazy {
        GetOrderBatchInteractor(
            networkEventBus,
            AppContext.get().retrofit.create(ChatApiService::class.java),
            OrderStore(daoManager),
            userInfo,
            chatApi(),
            OrderRawStore(daoManager)
        )
    }

    override fun eventBus(): Cache2 = uiEventBus

    override fun appComponent(): AppComponent = networkEventBus

    override fun cache2(): Cache2 = uiEventBus

    override fun userInfo(): UserInfo = userInfo

    override fun typingSettingsStore(): TypingSettingsStore = typingSettingsStore

    override fun chatConfigStore(): ChatConfigStore = chatConfigStore

    override fun chatStreamingManager(): ChatStreamingManager = chatStreamingManager

    override fun typingController(): TypingController = typingController

    /**
     * Creates a new Retrofit proxy on every call, so each history interactor and each banner
     * presenter gets its own.
     */
    override fun chatApi(): ChatApi = AppContext.get().retrofit.create(ChatApi::class.java)

    override fun bizChatListener(bizType: String): BizChatListener = bizChatListeners[bizType] ?: defaultBizChat

    override fun bizChatRepository(bizType: String): BizChatRepository? = bizChatRepositories[bizType]

    override fun daoManager(): DaoManager = daoManager

    override fun getOrderBatchInteractor(): GetOrderBatchInteractor = getOrderBatchInteractor

    override fun getSyncManager(): ChatSyncManager = syncManager

    override fun ccmsConfigManager(): CcmsConfigManager3 = CcmsConfigManager.getInstance()

    /**
     * New on every call, with its own message store and helpers, while the chat store, user info
     * and entry-point interactor are the shared ones.
     */
    override fun sendVideoChatInteractor(chatParams: ChatParams): SendVideoChatInteractor = SendVideoChatInteractor(
        networkEventBus, ChatMessageStore(), chatStore, userInfo, VideoSendHelper(), SubAccountChatHelper(),
        chatEntryPointInteractor, chatParams
    )

    /**
     * A new factory per call: suppliers that return fields give the shared message interactor and
     * user info, and the rest build new objects. The settings provider overrides nothing, so it
     * keeps ChatSettingsProvider's defaults.
     */
    override fun chatPresenter(): ChatPresenter = ChatPresenterFactory(
        { ChatSessionInteractor() },
        { chatMessageInteractor },
        { userInfo },
        { ChatConversationInteractor() },
        { ChoiceShopSelector() },
        { ChatHistoryInteractor(chatApi(), chatMessageInteractor) },
        { ChatCleanupInteractor() },
        { object : ChatSettingsProvider {} },
        { ChatRecordInteractor() },
        { ChatDataInteractor(chatInteractor) },
    ).get()

    private val chatDataStore by lazy { com.dalveren.app.biz.chat.impl.data.store.ChatDataStoreComponent(context) }

    override fun getDataStoreComponent() = chatDataStore

    // the chat banner: its product banners read the products of the chat database's item DAO
    private val itemDetailDao by lazy {
        // First use opens the database through the shared daoManager; the cast throws if another
        // type is registered under this key.
        daoManager.getDao("ITEM_DETAIL_DAO") as com.dalveren.app.biz.chat.impl.database.orm.dao.ItemDetailDao
    }
    /**
     * One repository shared by every banner presenter and passed to each ItemUpdateInteractor as
     * its ProductService.
     */
    private val productRepository by lazy { com.dalveren.app.biz.chat.impl.data.store.product.ProductRepository(itemDetailDao) }

    override fun bannerPresenter(scope: kotlinx.coroutines.CoroutineScope): com.dalveren.app.biz.chat.impl.chat.banner.BannerPresenter {
        // A fresh state per call, shared by this call's product banner builder and banner
        // presenter so that both see the same fetched sets.
        val syncState = com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState()
        val productBannerBuilder = com.dalveren.app.biz.chat.impl.chat.banner.ProductBannerBuilderFactory(
            { productRepository },
            { itemDetailDao },
            { com.dalveren.app.biz.chat.impl.domain.interactor.chat.ItemUpdateInteractor(productRepository) },
            { syncState },
        ).get() as com.dalveren.app.biz.chat.impl.chat.banner.ProductBannerBuilder
        return com.dalveren.app.biz.chat.impl.chat.banner.BannerPresenterFactory(
            { chatApi() },
            { productBannerBuilder },
            { com.dalveren.app.biz.chat.impl.chat.confirmbanner.ConfirmBannerProvider() },
            { syncState },
            { scope },
        ).get() as com.dalveren.app.biz.chat.impl.chat.banner.BannerPresenter
    }

    override fun localeProvider(): com.dalveren.app.infra.storage.LocaleStorage = com.dalveren.app.infra.storage.LocaleStorage.getInstance()

    /**
     * Copies only the userId, as it is at call time, into a new SDK UserInfo.
     */
    override fun currentUserInfo() = com.dalveren.sdk.modules.app.userinfo.UserInfo().apply { userId = userInfo.userId }

    private val feedbackStore = com.dalveren.app.biz.chat.impl.data.store.chat.ChatFeedbackStore()
    private val feedbackNewbieGuide = com.dalveren.app.biz.chat.impl.data.store.chat.FeedbackNewbieGuide()

    override fun getFeedbackStore() = feedbackStore

    override fun getFeedbackNewbieGuide() = feedbackNewbieGuide

    private val dreNativeDataFactory = com.dalveren.app.biz.chat.impl.dre.container.DreNativeDataFactory()

    override fun dreNativeDataFactory() = dreNativeDataFactory

    /**
     * Keeps the application context rather than the one passed in, so holding it for the
     * component's life pins no Activity.
     */
    private val chatMarkdownContext = ChatMarkdownContext(context.applicationContext)

    override fun chatMarkdownContext() = chatMarkdownContext
}
