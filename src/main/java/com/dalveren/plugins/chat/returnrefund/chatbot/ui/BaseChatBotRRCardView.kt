package com.dalveren.plugins.chat.returnrefund.chatbot.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.core.context.CoreContext
import com.dalveren.plugins.chat.common.ChatTrackingHelper
import com.dalveren.plugins.chat.returnrefund.chatbot.callback.ChatbotCallback
import com.dalveren.plugins.chat.returnrefund.chatbot.data.ChatbotDataSource
import com.dalveren.plugins.chat.returnrefund.chatbot.tracking.ChatBotRRTracker
import com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel.ChatBotRRViewModel
import com.dalveren.plugins.chat.returnrefund.ui.RRCardView
import com.dalveren.sdk.modules.chat.ChatActionCallback
import com.dalveren.sdk.modules.chat.ChatCallbackRegistry
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes
import com.dalveren.vn.R
import com.squareup.wire.Message

/**
 * Base for chatbot return/refund cards: renders through RRCardView and sends order and button
 * clicks to tracking, then to the ChatbotCallback for the message type.
 */
abstract class BaseChatBotRRCardView<T : Message>(
    context: Context,
    coreContext: CoreContext
) : ChatItemView<T>(context), ChatbotDataSource<T>, RRCardView.ClickListener {

    var message: ChatMessage2? = null
    var data: T? = null
    var viewModel: ChatBotRRViewModel? = null

    private val cardView = RRCardView(context, coreContext)

    init {
        cardView.setClickListener(this)
        addView(cardView)
    }

    abstract fun createViewModel(message: ChatMessage2, data: T): ChatBotRRViewModel?

    abstract fun getOperationButtonClickTrackingTargetType(): String

    abstract fun getOrderClickTrackingTargetType(): String

    /**
     * Callback registered for the current message type, if it is a chatbot callback
     */
    private val callback: ChatbotCallback?
        get() {
            return message?.let {
                ChatCallbackRegistry.getCallback(it.messageType) as? ChatbotCallback
            }
        }

    /**
     * 订单区域点击事件：上报埋点并交给回调处理
     */
    final override fun onCardClick() {
        // Clicks before renderMessage has produced a view model are ignored.
        val message = message ?: return
        val viewModel = viewModel ?: return
        // 仅对接收方生效
        if (!viewModel.isReceiver) {
            return
        }

        val trackingContext = sessionData?.trackingContext
        val metaInfo = getMetaInfo(message)
        val extras = sessionData?.sessionInfo
        val orderId = getOrderId(message)
        val trackingTargetType = getOrderClickTrackingTargetType()

        // Tracking failures are logged and reported but never stop the order flow below from
        // opening.
        try {
            val trackingEventData =
                ChatBotRRTracker.buildTrackingData(message, trackingContext, metaInfo, orderId)
            // Events without a source in the session are attributed to the chat window.
            val source = extras?.source ?: "chat_window"
            ChatTrackingHelper.trackEvent(context, trackingEventData, trackingTargetType, "bot_rr", source)
        } catch (t: Throwable) {
            Logger.d(t)
            ChatManager.get().errorHandler.reportError(t)
        }

        // A null order id is passed on as 0; nothing happens when the registered callback for this
        // message type is not a ChatbotCallback.
        callback?.openOrderFlow(
            context,
            message,
            getOrderId(message) ?: 0L,
            viewModel.isBuyerView,
            getMetaInfo(message)
        )
    }

    final override fun getActionCallback(): ChatActionCallback {
            return object : ChatActionCallback {
                override fun onAction(
                    dialog: Dialog,
                    view: View,
                    which: Int,
                    name: CharSequence?
                ) {
                    val message = message ?: return
                    val actionHandler = ChatManager.get().actionHandler ?: return
                    // The reply action is matched by its localized label, so it must use the same
                    // string resource as getMenuItems.
                    if (name == ResourceHelper.getString(R.string.sp_chat_reply)) {
                        actionHandler.onReply(message.messageId)
                    }
                }
            }
        }

    /**
     * Long-press actions are enabled only on the receiving side, and disabled until a view model
     * exists.
     */
    final override fun getActionCallbackConfig(): ChatCallbackTypes {
        val viewModel = viewModel ?: return ChatCallbackTypes.Disabled
        return if (viewModel.isReceiver) {
            ChatCallbackTypes.Enabled
        } else {
            ChatCallbackTypes.Disabled
        }
    }

    final override fun getMenuItems(selectorEnabled: Boolean): Array<CharSequence?>? {
        return if (selectorEnabled) {
            arrayOf<CharSequence?>(ResourceHelper.getString(R.string.sp_chat_reply))
        } else {
            null
        }
    }

    final override fun renderMessage(message: ChatMessage2, data: T?, extra: Any?) {
        // A null payload clears what a previous render left and hides the card, so a recycled view
        // neither shows nor acts on another message's order.
        if (data == null) {
            this.message = null
            this.data = null
            this.viewModel = null
            cardView.visibility = View.GONE
            return
        }
        cardView.visibility = View.VISIBLE

        this.message = message
        this.data = data
        // When createViewModel returns null, message and data are already updated but the card
        // stays bound to the previous view model.
        val viewModel = createViewModel(message, data) ?: return
        this.viewModel = viewModel
        cardView.bindViewModel(viewModel)
    }

    /**
     * Operation button clicked callback
     */
    final override fun onOperationButtonClick(buttonId: Int) {
        val message = message ?: return
        val viewModel = viewModel ?: return
        val data =
            data ?: return
        val buttons = getButtons(data) ?: return
        // Buttons are matched by button_id; a click on an id no longer in the payload is dropped.
        val buttonData = buttons.find { it.button_id == buttonId } ?: return
        // A missing button_greyed_out flag counts as enabled; only an explicit true disables the
        // button.
        val isEnabled = buttonData.button_greyed_out != true // null case not disabled
        if (isEnabled && viewModel.isReceiver == true) {
            val trackingContext = sessionData?.trackingContext
            val metaInfo = getMetaInfo(message)
            val extras = sessionData?.sessionInfo
            val orderId = getOrderId(message)
            val trackingTargetType = getOperationButtonClickTrackingTargetType()

            // Tracking failures are logged and reported but never block handleButtonClick below.
            try {
                val buttonType = buttonData.button_text?.text
                val trackingEventData =
                    ChatBotRRTracker.buildTrackingData(message, trackingContext, metaInfo, orderId)
                trackingEventData.addProperty("btn_type", buttonType)

                val source = extras?.source ?: "chat_window"
                ChatTrackingHelper.trackEvent(context, trackingEventData, trackingTargetType, "bot_rr", source)
            } catch (t: Throwable) {
                Logger.d(t)
                ChatManager.get().errorHandler.reportError(t)
            }

            callback?.handleButtonClick(
                context,
                message,
                buttonData,
                viewModel.isBuyerView,
                getPayload(data),
                getMetaInfo(message)
            )
        }
    }
}
