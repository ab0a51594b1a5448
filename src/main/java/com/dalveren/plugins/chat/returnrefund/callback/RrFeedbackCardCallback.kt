package com.dalveren.plugins.chat.returnrefund.callback

import android.app.Activity
import android.content.Context
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.design.toast.ToastBuilder
import com.dalveren.protocol.shop.ChatMessageButton
import com.dalveren.protocol.shop.ChatRROperateFeedbackCardInfo
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatActionCallback
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.vn.R

/**
 * Handles button taps on the return/refund operate feedback card; it follows the same greyed-out
 * and sub-account rules as the entrance card.
 */
class RrFeedbackCardCallback : OperateFeedbackCardCallback {

    override fun showOperateFeedbackCard(
        context: Context,
        chatMessage: ChatMessage2,
        info: ChatRROperateFeedbackCardInfo,
        button: ChatMessageButton,
        callback: ChatActionCallback?
    ) {
        try {
            if (button.button_greyed_out == true) {
                return
            }
            if (chatMessage.isSubAccountBizCard) {
                ToastBuilder(ResourceHelper.getString(R.string.sp_chat_subaccount_biz_card_operation_error)).show()
                return
            }
            // Unlike the entrance card, a blank link is not rejected here.
            val appLink = button.landing_page_url_for_app?.link
            // The link carries a placeholder for the id of the message it belongs to
            val targetLink = appLink?.replace(
                "MSG_ID_PLACEHOLDER",
                chatMessage.messageId.toString()
            ) ?: ""
            try {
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
