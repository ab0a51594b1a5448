package com.dalveren.app.biz.chat.impl.network.http.data.chat.order

import com.dalveren.android.pluginchat.network.http.data.item.PagingParams
import com.google.gson.annotations.SerializedName

/**
 * The body of the chat order API's buyer view request (ChatApiService): the orders asked for, whether
 * they come from a combined choice, whether their titles are to be translated, the page, and the
 * chat's common parameters.
 */
class GetOrdersByIdsForBuyerViewRequest(
    @SerializedName("order_ids") val orderIds: List<Long>,
    @SerializedName("is_combined_choice") val isCombinedChoice: Boolean,
    @SerializedName("need_translation") val needTranslation: Boolean,
    @SerializedName("paging_params") val pagingParams: PagingParams,
    @SerializedName("common_params") val commonParams: Map<String, String>
)
