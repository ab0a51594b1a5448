/*
 * Decides from the entrance card's Wire data alone whether it may be recalled; a null card or
 * order counts as not eligible.
 */
package com.dalveren.plugins.chat.returnrefund.viewmodel

import com.dalveren.protocol.shop.ChatRREntranceCardInfo

/** Whether a return/refund entrance card may be recalled. */
object ReturnRefundEligibilityChecker {
    object RefundEligibilityRules {
        /** Only a card about an order (one with an order id) may be recalled. */
        @JvmStatic
        fun isEligible(cardInfo: ChatRREntranceCardInfo?): Boolean = cardInfo?.order_detail?.order_id != null
    }
}
