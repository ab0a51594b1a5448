/*
 * Shows the return/refund entrance card: its Wire payload becomes an RrEntranceViewModel drawn by
 * the inner RRCardView. renderMessage keeps the message, payload and model, so the tap handlers
 * act on the last rendered card.
 */
package com.dalveren.plugins.chat.returnrefund.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.dalveren.core.context.CoreContext
import com.dalveren.plugins.chat.returnrefund.callback.RrEntranceCardCallback
import com.dalveren.plugins.chat.returnrefund.viewmodel.CardTitleFormatter
import com.dalveren.plugins.chat.returnrefund.viewmodel.RRCardViewModels
import com.dalveren.plugins.chat.returnrefund.viewmodel.RrEntranceViewModel
import com.dalveren.protocol.shop.ChatRREntranceCardInfo
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2

/**
 * The return/refund entrance card's view: the card's title, its order and buttons drawn by
 * [RRCardView]; a tap on the order or a button goes to [RrEntranceCardCallback].
 */
@SuppressLint("ViewConstructor")
class ReturnRefundCardProvider(
    context: Context,
    appContext: CoreContext,
) : ChatItemView<ChatRREntranceCardInfo>(context), RRCardView.ClickListener {

    private val cardView = RRCardView(context, appContext)
    private var message: ChatMessage2? = null
    private var data: ChatRREntranceCardInfo? = null
    private var viewModel: RrEntranceViewModel? = null

    init {
        cardView.setClickListener(this)
        addView(cardView)
    }

    override fun renderMessage(message: ChatMessage2, content: ChatRREntranceCardInfo?, cacheData: Any?) {
        // A null payload clears the kept state and hides the card, so taps on a reused view do
        // nothing until a card is rendered again.
        if (content == null) {
            this.message = null
            this.data = null
            this.viewModel = null
            cardView.visibility = View.GONE
            return
        }
        // Unlike the chatbot cards, a missing order does not skip this card; the model gets a null
        // order and RRCardView hides that row.
        cardView.visibility = View.VISIBLE
        this.message = message
        this.data = content
        // The chat's user is the buyer (the SDK gives the card no seller side); the card acts for
        // the side that received it.
        val viewModel = RrEntranceViewModel(
            content.card_title?.let { CardTitleFormatter.format(it) }.orEmpty(),
            RRCardViewModels.orderInfo(content.order_detail),
            RRCardViewModels.buttons(content.buttons),
            isBuyerView = true,
            isReceiver = !message.isOutgoing,
        )
        this.viewModel = viewModel
        cardView.bindViewModel(viewModel)
    }

    override fun onCardClick() {
        RrEntranceCardCallback.showEntranceCard(context, message ?: return, data ?: return, viewModel ?: return)
    }

    override fun onOperationButtonClick(buttonId: Int) {
        // The button is looked up in the raw payload by id. A button with no id was given id 0 in
        // the view model, and null never equals 0, so a tap on it finds nothing and returns; with
        // duplicate ids, the first match wins.
        val button = data?.buttons?.find { it.button_id == buttonId } ?: return
        RrEntranceCardCallback.showEntranceCardButton(context, message ?: return, data ?: return, button, actionCallback)
    }
}
