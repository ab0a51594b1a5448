package com.dalveren.app.biz.chat.impl.ui.chat.cell

import com.dalveren.app.biz.chat.impl.chat.ChatFeatureFlags
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.SizeProfileDrawerParam
import com.dalveren.app.biz.chat.impl.application.ErrorReporter
import com.dalveren.luban.LuBanSDK
import com.dalveren.sdk.util.JsonHelper

class SizeNoticeAction(
    private val message: ChatMessage,
    private val host: ScamWarningActions,
) : () -> Unit {

    /**
     * When the size notice is off for these chat params, nothing is tracked or opened.
     */
    override fun invoke() {
        if (!ChatFeatureFlags.isSizeNoticeEnabled(host.chatParams)) return
        host.chatRoomTrackingSession.apply {
            trackClick(
                newTrackingData().also {
                    it.addProperty("message_id", message.messageId.toString())
                },
                "message_list",
                "size_notice"
            )
        }

        runCatching {
            // A failure to build or convert the drawer parameter is logged and reported as
            // non-fatal, then the method returns without opening the drawer.
            runCatching {
                JsonHelper.toJsonTree(SizeProfileDrawerParam.createForChat("chat_notice")).i()
            }.getOrElse {
                com.ixtefen.android.appkit.logging.Logger.logException(it)
                LuBanSDK.nonFatal().reportException(it)
                return
            }?.let {
                host.chatNavigator.showSizeProfileDrawer(it)
            }
        }.getOrElse {
            ErrorReporter.report(it, it)
        }
    }
}
