package com.dalveren.android.pluginchat

import android.app.Application
import com.google.gson.JsonObject
import com.dalveren.android.pluginchat.dagger.user.UserComponentImpl
import com.dalveren.android.pluginchat.data.component.chatlist.ChatListSettings
import com.dalveren.android.pluginchat.inappnotification.InAppNotificationManager
import com.dalveren.android.pluginchat.ui.common.tooltip.ChatTooltipManager
import com.dalveren.base.BaseFeatureProvider
import com.dalveren.base.route.RouteProvider
import com.dalveren.base.shopeesdk.ShopeeSdkInitListener
import com.dalveren.chat.sdk.ui.util.ResourceUtils
import com.dalveren.core.context.CoreContext
import com.dalveren.core.datastore.MMKVStorageProxy
import com.dalveren.core.mmkvimpl.SXOPMMKVStorage
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.navigator.routing.Route
import com.dalveren.plugins.chat.ChatContextHolder
import com.dalveren.plugins.chat.utils.ContextUtils
import com.dalveren.plugins.chatinterface.ChatModuleProvider
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingConfig
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingModule
import com.dalveren.plugins.chatinterface.inappnotification.InAppNotificationHandler
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotModule
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutConfig
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutModule
import com.dalveren.plugins.chatinterface.offer.OfferModule
import com.dalveren.plugins.chatinterface.product.ProductDetailModule
import com.dalveren.plugins.chatinterface.product.ProductModule
import com.dalveren.plugins.chatinterface.product.ProductSearchModule
import com.dalveren.plugins.chatinterface.shopeechoice.ShopeeChoiceModule
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailModule
import com.dalveren.plugins.chatinterface.tooltip.TooltipModule
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.event.EventListener
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.ChatSdkModule
import com.dalveren.plugins.chat.call.ui.CallRecordMessageProvider
import com.dalveren.plugins.chat.review.reviewsummary.ReviewSummaryMsgProvider
import com.dalveren.plugins.chat.recommendproductlist.RecommendProductMessageHandler
import com.dalveren.plugins.chat.logistic.enquiry.EnquiryCardHandler
import com.dalveren.plugins.chat.returnrefund.ReturnRefundCardHandler
import com.dalveren.plugins.chat.returnrefund.chatbot.callback.ChatbotRrCallback
import com.dalveren.plugins.chat.returnrefund.chatbot.cardprovider.RaiseRrCardProvider
import com.dalveren.plugins.chat.returnrefund.chatbot.cardprovider.RaiseRrFeedbackCardProvider
import com.dalveren.plugins.chat.returnrefund.chatbot.cardprovider.RrFeedbackCardProvider
import com.dalveren.plugins.chat.returnrefund.chatbot.cardprovider.TrackRrStatusCardProvider
import com.dalveren.sdk.modules.chat.ChatCallbackRegistry

/**
 * Plugin entry point: init must run before ChatComponents is first touched, because that object
 * reads application and the chat context at creation.
 */
class ChatFeatureProvider : BaseFeatureProvider(), RouteProvider, ShopeeSdkInitListener {
    companion object {
        lateinit var application: Application
            private set

        private lateinit var chatContext: CoreContext

        @JvmStatic
        fun getChatContext(): CoreContext {
            return chatContext
        }
    }

    override fun init(application: Application) {
        super.init(application)
        // Assigned before the other setup steps so that anything reading the chat context or
        // application during them finds them set.
        chatContext = pluginContext
        Companion.application = application
        // The chat SDK's views read their strings and colours through its resource helper.
        ResourceUtils.init(application)

        InAppNotificationManager.initialize()
        exportComponents()
        registerObservers()
        // The key-value storage is initialised only after components are exported and observers
        // registered, so nothing in those steps may rely on it.
        MMKVStorageProxy.init(SXOPMMKVStorage(application))

        ContextUtils.coreContext = pluginContext
        ChatContextHolder.coreContext = pluginContext
    }

    private fun exportComponents() {
        ServiceRouter.router
            .getService(
                ChatModuleProvider::class.java,
                {
                    ChatPluginBridge(
                        this@ChatFeatureProvider,
                    )
                },
            )
    }

    private val notifyLoginStatus = LoginStatusListener()

    private fun registerObservers() {
        ShopeeSdk.getInstance().registerObserver("notifyLoginStatus", notifyLoginStatus)
    }

    override fun onShopeeSdkInit() {
        // The chat event handler is added only once the SDK reports it is initialised, not in
        // init; each call adds another handler.
        ChatModule.getInstance().chatEvents.listeners.add(ChatEventHandler())
        ChatSdkModule.get().handlers.register(CallRecordMessageProvider())
        ChatSdkModule.get().handlers.register(ReviewSummaryMsgProvider(pluginContext))
        ChatSdkModule.get().handlers.register(RecommendProductMessageHandler(pluginContext))
        ChatSdkModule.get().handlers.register(EnquiryCardHandler(pluginContext))
        ChatSdkModule.get().handlers.register(ReturnRefundCardHandler(pluginContext))
        val chatbotRrCards = listOf(
            RaiseRrCardProvider(pluginContext),
            RaiseRrFeedbackCardProvider(pluginContext),
            RrFeedbackCardProvider(pluginContext),
            TrackRrStatusCardProvider(pluginContext),
        )
        for (card in chatbotRrCards) {
            ChatSdkModule.get().handlers.register(card)
            // The chatbot cards' views find their taps' callback by message type.
            ChatCallbackRegistry.register(card.type, ChatbotRrCallback)
        }
    }

    override fun provideApprlRoutes(): List<Route> {
        return listOf()
    }

    internal class LoginStatusListener : EventListener() {
        override fun onEvent(obj: JsonObject?) {
            // A missing payload or missing flag counts as false, so nothing happens unless
            // isLoggedIn is true.
            val isLoggedIn = obj?.get("isLoggedIn")?.asBoolean ?: false
            if (!isLoggedIn) {
                return
            }
            val isNewLogin = obj?.get("isNewLogin")?.asBoolean ?: false
            // A fresh user component replaces the old one only on a new login, so modules fetched
            // through the bridge afterwards come from the new session.
            if (isNewLogin) {
                ChatComponents.userComponent = UserComponentImpl(ChatComponents.applicationComponent)
            }
        }
    }

    internal class ChatPluginBridge(
        private val provider: ChatFeatureProvider,
    ) : ChatModuleProvider {
        /**
         * Each getter reads ChatComponents.userComponent at call time, so callers get the current
         * session's module rather than one captured earlier.
         */
        override fun getMessageShortcutModule(): MessageShortcutModule {
            return ChatComponents.userComponent.shortCut()
        }

        override fun getMessageShortcutConfig(): MessageShortcutConfig {
            return ChatComponents.userComponent.shortCutConfig()
        }

        override fun getProductModule(): ProductModule {
            return ChatComponents.userComponent.product()
        }

        override fun getProductDetailModule(): ProductDetailModule {
            return ChatComponents.userComponent.productDetail()
        }

        override fun getProductSearchModule(): ProductSearchModule {
            return ChatComponents.userComponent.productSearch()
        }

        override fun getShopUserDetailModule(): ShopUserDetailModule {
            return ChatComponents.userComponent.shopUserDetail()
        }

        override fun getShopeeChoiceModule(): ShopeeChoiceModule {
            return ChatComponents.userComponent.shopeeChoice()
        }

        override fun getItemSnapshotModule(): ItemSnapshotModule {
            return ChatComponents.userComponent.itemSnapshot()
        }

        override fun getOfferModule(): OfferModule {
            return ChatComponents.userComponent.offer()
        }

        override fun getTooltipModule(): TooltipModule {
            return ChatTooltipManager
        }

        override fun getChatSettingModule(): ChatSettingModule {
            return ChatListSettings
        }

        override fun getChatSettingConfig(): ChatSettingConfig {
            return ChatComponents.userComponent.chatSettingConfig()
        }

        override fun getInAppNotificationModule(): InAppNotificationHandler {
            return InAppNotificationModule(provider)
        }
    }
}
