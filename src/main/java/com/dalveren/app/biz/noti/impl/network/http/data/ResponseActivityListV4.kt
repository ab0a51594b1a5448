package com.dalveren.app.biz.noti.impl.network.http.data

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.protocol.action.ResponseActivityList

data class ResponseActivityListV4(private val data: ResponseActivityList) :
    BaseResponseV4<ResponseActivityList>() {
    /**
     * Rebuilt on every read from the wrapped data, with the envelope's error code; a missing code
     * becomes 0.
     */
    override val legacyResponse: ResponseActivityList
        get() = ResponseActivityList.Builder(data)
            .errcode(
                errorCode ?: 0
            )
            .build()
}
