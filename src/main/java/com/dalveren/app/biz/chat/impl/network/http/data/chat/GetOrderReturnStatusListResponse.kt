/*
 * Gson fills these fields from the answer. Every level stays null when the answer omits it, so a
 * reader checks data, shopStatus and each entry before use.
 */
package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.dalveren.app.infra.utils.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The answer of the chat API's `api/v4/chat/get_order_return_status_list` (ChatApi): the common error fields
 * and each asked order's return status.
 */
class GetOrderReturnStatusListResponse : BaseResponse() {
    @SerializedName("data")
    val data: Data? = null

    class Data {
        @SerializedName("shop_status")
        val shopStatus: List<ReturnStatus>? = null
    }

    /**
     * A nullable Boolean keeps "not sent" (null) apart from an explicit false.
     */
    class ReturnStatus {
        @SerializedName("order_id")
        val orderId: String? = null

        @SerializedName("has_pending_return")
        val hasPendingReturn: Boolean? = null
    }
}
