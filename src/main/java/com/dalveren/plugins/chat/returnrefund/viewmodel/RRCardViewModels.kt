/*
 * Maps the Wire order and button fields shared by the entrance and chatbot cards into view-model
 * parts, with a fixed fallback for each missing field.
 */
package com.dalveren.plugins.chat.returnrefund.viewmodel

import com.dalveren.plugins.chat.bizcard.viewmodel.BizCardOrderInfoViewModel
import com.dalveren.protocol.shop.ChatMessageButton
import com.dalveren.protocol.shop.OrderDetail
import com.dalveren.sdk.modules.chat.ChatModule

/** The parts of the return/refund cards' view models that every card builds alike from its Wire data. */
object RRCardViewModels {
    /**
     * The order part: its id, its first product image as the SDK's image URL, and its translated
     * title, else its own title; null without an order.
     */
    fun orderInfo(detail: OrderDetail?): BizCardOrderInfoViewModel? {
        detail ?: return null
        // A missing order id becomes 0, and a missing or empty image list gives a null URL; only a
        // null translated text falls back to order_title.
        return BizCardOrderInfoViewModel(
            detail.order_id ?: 0L,
            detail.item_image?.firstOrNull()?.let { ChatModule.getInstance().imageUrlProvider.getImageUrl(it) },
            detail.translated_order_title?.translated_text ?: detail.order_title.orEmpty(),
        )
    }

    /** One button each, a greyed-out one disabled (a missing flag counts as enabled). */
    fun buttons(buttons: List<ChatMessageButton>?): List<RROperationButtonViewModel> =
        buttons.orEmpty().map {
            // For example, button_greyed_out true gives a disabled button, while false or null
            // leaves it enabled; a null id becomes 0.
            RROperationButtonViewModel(it.button_id ?: 0, it.button_text?.text.orEmpty(), it.button_greyed_out != true)
        }
}
