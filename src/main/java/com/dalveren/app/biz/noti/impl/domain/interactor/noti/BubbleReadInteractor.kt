package com.dalveren.app.biz.noti.impl.domain.interactor.noti

import com.dalveren.app.biz.noti.impl.domain.interactor.base.BaseInteractor
import com.dalveren.app.biz.noti.impl.network.http.api.NotiHttpApi
import com.dalveren.app.biz.noti.impl.network.http.data.ReadBubbleRequest
import com.dalveren.app.biz.noti.impl.ui.notification.utils.CallAwaiter
import kotlinx.coroutines.Dispatchers

/** Tells the back end that the user has seen a chat invitation bubble (its id and business type). */
class BubbleReadInteractor(
    private val apiProvider: () -> NotiHttpApi,
) : BaseInteractor<BubbleReadInteractor.BubbleReadParams, Unit>(Dispatchers.IO) {

    class BubbleReadParams(val bubbleId: String, val bizType: Int) : InteractorParams()

    override suspend fun onExecute(params: BubbleReadParams) {
        CallAwaiter.await(apiProvider().readBubble(ReadBubbleRequest(params.bubbleId, params.bizType)))
    }
}
