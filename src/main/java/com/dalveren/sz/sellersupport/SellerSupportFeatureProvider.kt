package com.dalveren.sz.sellersupport

import android.app.Application
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.base.BaseFeatureProvider
import com.dalveren.base.shopeesdk.ShopeeSdkInitListener
import com.dalveren.sdk.modules.chat.ChatSdkModule
import com.dalveren.sz.sellersupport.chat.CartMessageProvider
import com.dalveren.sz.sellersupport.chat.ChatIDOrderRateProvider
import com.dalveren.sz.sellersupport.chat.OrderReminderMessageProvider
import com.dalveren.sz.sellersupport.chat.RestockReminderChatProvider
import com.dalveren.sz.sellersupport.chat.VoucherMessageProvider
import com.dalveren.sz.sellersupport.chat.feature.bundledeal.BundleDealMessageHandler

/**
 * The seller-support plugin's entry: once the SDK is initialised it registers the plugin's chat
 * cards (voucher, shopping cart, order reminder, bundle deal, order rate, restock reminder) with the chat SDK's handler registry.
 */
class SellerSupportFeatureProvider : BaseFeatureProvider(), ShopeeSdkInitListener {
    companion object {
        /** Makes sure the plugin's SDK is set up before its services are asked for. */
        @JvmStatic
        fun init() {
            SZSellerSupportSdk.ensureInit(AppContextHolder.getInstance().application)
        }
    }

    override fun init(application: Application) {
        super.init(application)
        SZSellerSupportSdk.init(application)
    }

    override fun onShopeeSdkInit() {
        ChatSdkModule.get().handlers.register(VoucherMessageProvider())
        ChatSdkModule.get().handlers.register(CartMessageProvider())
        ChatSdkModule.get().handlers.register(OrderReminderMessageProvider())
        ChatSdkModule.get().handlers.register(BundleDealMessageHandler())
        ChatSdkModule.get().handlers.register(ChatIDOrderRateProvider())
        ChatSdkModule.get().handlers.register(RestockReminderChatProvider())
    }
}
