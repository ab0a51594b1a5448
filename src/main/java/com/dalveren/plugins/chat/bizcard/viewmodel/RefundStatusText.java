package com.dalveren.plugins.chat.bizcard.viewmodel;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.protocol.shop.chat.genericmsg.ChatRRCardInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ReturnRefundDetail;
import com.dalveren.protocol.shop.chat.genericmsg.ReturnSolution;
import com.dalveren.protocol.shop.chat.genericmsg.ReturnStatus;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Maps a return/refund card to its localized status title, with different strings for seller and
 * buyer.
 */
public final class RefundStatusText {

    @NotNull
    public static final RefundStatusText instance = new RefundStatusText();

    @NotNull
    public final String getRefundStatusText(@NotNull ChatRRCardInfo rrCardData, boolean isSeller) {
        Integer status;
        RefundStatus refundStatus;
        ReturnRefundDetail returnRefundDetail = rrCardData.rr_detail;
        Integer solution = null;
        if (returnRefundDetail == null) {
            status = null;
        } else {
            status = returnRefundDetail.status;
        }
        if (returnRefundDetail != null) {
            solution = returnRefundDetail.solution;
        }
        // Only submit, refund and reject statuses are recognised; any other status, including
        // null, becomes UNKNOWN.
        if (status != null && status.intValue() == ReturnStatus.RETURN_STATUS_SUBMIT.getValue()) {
            // A null or non-refund-only solution counts as return-and-refund, so a missing
            // solution picks the return wording.
            if (solution != null && solution.intValue() == ReturnSolution.RETURN_SOLUTION_REFUND_ONLY.getValue()) {
                refundStatus = RefundStatus.REFUND_REQUESTED;
            } else {
                refundStatus = RefundStatus.RETURN_REFUND_REQUESTED;
            }
        } else if (status != null && status.intValue() == ReturnStatus.RETURN_STATUS_REFUND.getValue()) {
            // A refund status maps to SUCCESSFUL whatever the solution.
            refundStatus = RefundStatus.SUCCESSFUL;
        } else if (status != null && status.intValue() == ReturnStatus.RETURN_STATUS_REJECT.getValue()) {
            if (solution != null && solution.intValue() == ReturnSolution.RETURN_SOLUTION_REFUND_ONLY.getValue()) {
                refundStatus = RefundStatus.REFUND_REJECTED;
            } else {
                refundStatus = RefundStatus.RETURN_REFUND_REJECTED;
            }
        } else {
            refundStatus = RefundStatus.UNKNOWN;
        }
        // The seller switch lists only three cases, so REFUND_REJECTED, RETURN_REFUND_REJECTED and
        // UNKNOWN reach the final empty return.
        if (isSeller) {
            switch (refundStatus) {
                case REFUND_REQUESTED:
                    return ResourceHelper.getString(R.string.sp_chat_biz_card_seller_refund_requested_title);
                case RETURN_REFUND_REQUESTED:
                    return ResourceHelper.getString(R.string.sp_chat_biz_card_seller_return_refund_requested_title);
                case SUCCESSFUL:
                    return ResourceHelper.getString(R.string.sp_chat_biz_card_seller_return_refund_successful_title);
                default:
                    break;
            }
        } else {
            switch (refundStatus) {
                case REFUND_REQUESTED:
                    return ResourceHelper.getString(R.string.sp_chat_biz_card_buyer_refund_requested_title);
                case RETURN_REFUND_REQUESTED:
                    return ResourceHelper.getString(R.string.sp_chat_biz_card_buyer_return_refund_requested_title);
                case SUCCESSFUL:
                    return ResourceHelper.getString(R.string.sp_chat_biz_card_buyer_return_refund_successful_title);
                case REFUND_REJECTED:
                    return ResourceHelper.getString(R.string.sp_chat_biz_card_buyer_refund_rejected_title);
                case RETURN_REFUND_REJECTED:
                    return ResourceHelper.getString(R.string.sp_chat_biz_card_buyer_return_refund_rejected_title);
                default:
                    break;
            }
        }
        return "";
    }
}
