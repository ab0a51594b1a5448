package com.dalveren.plugins.chat.returnrefund.callback

import android.app.Activity
import android.content.Context
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.design.toast.ToastBuilder
import com.dalveren.protocol.shop.ChatMessageButton
import com.dalveren.protocol.shop.ChatRREntranceCardInfo
import com.dalveren.plugins.chat.returnrefund.viewmodel.RrEntranceViewModel
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatActionCallback
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.vn.R

/**
 * Handles taps on the return/refund entrance card in chat: the card body opens order detail, and
 * each card button follows its app link.
 */
object RrEntranceCardCallback : EntranceCardCallback {
    override fun showEntranceCard(
        context: Context,
        chatMessage: ChatMessage2,
        info: ChatRREntranceCardInfo,
        viewModel: RrEntranceViewModel
    ) {
        // Sub-accounts may not act on this card, so they get an error toast and nothing opens.
        if (chatMessage.isSubAccountBizCard) {
            ToastBuilder(ResourceHelper.getString(R.string.sp_chat_subaccount_biz_card_operation_error)).show()
            return
        }
        // A missing order_detail or order_id falls back to 0L, so order detail is opened even
        // without a real order id.
        OrderDetailNavigator.INSTANCE.openOrderDetail(
            context,
            viewModel.isBuyerView,
            info.order_detail?.order_id ?: 0L
        )
    }

    override fun showEntranceCardButton(
        context: Context,
        chatMessage: ChatMessage2,
        info: ChatRREntranceCardInfo,
        button: ChatMessageButton,
        callback: ChatActionCallback?
    ) {
        try {
            // A greyed-out button ignores the tap; a null flag counts as enabled.
            if (button.button_greyed_out == true) {
                return
            }
            if (chatMessage.isSubAccountBizCard) {
                ToastBuilder(ResourceHelper.getString(R.string.sp_chat_subaccount_biz_card_operation_error)).show()
                return
            }
            val appLink = button.landing_page_url_for_app?.link
            // A null, empty or blank link means the button has nowhere to go, so the tap is
            // ignored without a toast.
            if (appLink.isNullOrBlank()) {
                return
            }
            // The link carries a placeholder for the id of the message it belongs to
            val targetLink = appLink.replace(
                "MSG_ID_PLACEHOLDER",
                chatMessage.messageId.toString()
            )
            // This inner catch keeps a navigation failure logged and reported, and the outer catch
            // does the same for anything earlier.
            try {
                // Navigation needs an Activity; any other Context makes the tap do nothing.
                val activity = context as? Activity
                if (activity != null) {
                    ShopeeSdk.getInstance().navigator.navigate(activity, NavigationPath.fromUrl(targetLink), null)
                }
            } catch (e: Throwable) {
                Logger.logException(e)
                ChatModule.getInstance().errorReporter.report(e)
            }
        } catch (e: Throwable) {
            Logger.logException(e)
            ChatModule.getInstance().errorReporter.report(e)
        }
    }
}
