package com.dalveren.app.biz.chat.impl.domain.interactor

import com.dalveren.app.biz.chat.impl.domain.interactor.base.BaseInteractor
import com.dalveren.app.biz.chat.impl.network.http.api.ChatApi
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ChatDetectMeasurementIntentionRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ChatSizeProfileCard
import kotlinx.coroutines.CoroutineDispatcher

class ChatDetectMeasurementIntentionInteractor(
    dispatcher: CoroutineDispatcher,
    private val api: ChatApi
) : BaseInteractor<ChatDetectMeasurementIntentionInteractor.Params, ChatDetectMeasurementIntentionInteractor.Result>(
    dispatcher
) {

    override suspend fun onExecute(
        params: Params
    ): Result {
        // A null forceFetch is sent as false, so callers may leave it unset.
        val forceFetch = params.forceFetch ?: false
        val cards = fetchFromApi(params.text, forceFetch, params.sellerShopId, params.bannerItemId)
        return Result(cards)
    }

    suspend fun fetchFromApi(
        text: String?,
        forceFetch: Boolean,
        sellerShopId: Long?,
        bannerItemId: Long?
    ): List<ChatSizeProfileCard>? {
        // Any exception from building or sending the request is swallowed and treated like a
        // failed response, so this method never throws to the caller.
        val response = runCatching {
            val request = ChatDetectMeasurementIntentionRequest(
                text = text,
                forceFetch = forceFetch,
                sellerShopId = sellerShopId?.takeIf { it > 0 }?.toString(),
                bannerItemId = bannerItemId?.takeIf { it > 0 }?.toString()
            )
            api.detectMeasurementIntention(request)
        }.getOrNull()
        // A non-success response and a success with no data both yield null cards.
        return if (response?.isSuccess() == true) {
            response.data?.sizeProfileCard
        } else {
            null
        }
    }

    data class Params(
        val text: String?,
        val forceFetch: Boolean?,
        val sellerShopId: Long?,
        val bannerItemId: Long?
    ) : BaseInteractor.Data(false) {
        override fun toString(): String =
            "Data(text=$text, forceFetch=$forceFetch, sellerShopId=$sellerShopId, bannerItemId=$bannerItemId)"
    }

    data class Result(
        val cards: List<ChatSizeProfileCard>?
    )

}
