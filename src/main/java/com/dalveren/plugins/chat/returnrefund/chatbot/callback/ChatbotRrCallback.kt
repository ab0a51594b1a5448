/*
 * Singleton callback for chatbot return/refund cards: an order tap goes straight to
 * OrderDetailNavigator, and a button tap reads the button's app link, swaps in the message id and
 * navigates through the SDK navigator. Button failures are logged and reported, not thrown.
 */
package com.dalveren.plugins.chat.returnrefund.chatbot.callback

import android.app.Activity
import android.content.Context
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.plugins.chat.returnrefund.callback.OrderDetailNavigator
import com.dalveren.protocol.shop.ChatMessageButton
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import okio.ByteString

/**
 * The chatbot return/refund cards' taps: the order opens its order detail page, a button follows
 * its app link (with the message's id put in), as the entrance card's buttons do.
 */
object ChatbotRrCallback : ChatbotCallback {
    override fun openOrderFlow(context: Context, parent: ChatMessage2, orderId: Long, isDark: Boolean, info: ChatbotMetaInfo?) {
        OrderDetailNavigator.INSTANCE.openOrderDetail(context, isDark, orderId)
    }

    override fun handleButtonClick(
        context: Context,
        parent: ChatMessage2,
        button: ChatMessageButton,
        isDark: Boolean,
        source: ByteString?,
        info: ChatbotMetaInfo?,
    ) {
        val appLink = button.landing_page_url_for_app?.link
        // A button without an app link, or with only blank text, is ignored.
        if (appLink.isNullOrBlank()) {
            return
        }
        try {
            val activity = context as? Activity ?: return
            // Every occurrence is replaced: a link ending msg=MSG_ID_PLACEHOLDER with message id
            // 123 ends msg=123.
            val targetLink = appLink.replace("MSG_ID_PLACEHOLDER", parent.messageId.toString())
            ShopeeSdk.getInstance().navigator.navigate(activity, NavigationPath.fromUrl(targetLink), null)
        } catch (e: Throwable) {
            Logger.logException(e)
            ChatModule.getInstance().errorReporter.report(e)
        }
    }
}
