package com.dalveren.app.biz.noti.impl.network.http.data

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.protocol.action.ResponseCommon

data class ResponseCommonV4(private val data: ResponseCommon) :
    BaseResponseV4<ResponseCommon>() {
    /**
     * Each read copies the wrapped data, overwriting its message with errorMsg and its code with
     * errorCode, 0 when absent.
     */
    override val legacyResponse: ResponseCommon
        get() = ResponseCommon.Builder(data)
            .err_message(errorMsg)
            .errcode(
                errorCode ?: 0
            )
            .build()
}
