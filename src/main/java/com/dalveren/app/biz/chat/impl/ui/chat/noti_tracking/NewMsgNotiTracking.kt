/*
 * Groups the request and response types of the new-message notification report.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.noti_tracking

import com.dalveren.app.infra.utils.network.http.data.BaseResponse

/**
 * The new-message notification report of the chat API (`reportNewMsgNoti`): its request and its
 * answer; nothing in the tree sets or reads a field of either.
 */
class NewMsgNotiTracking {

    class Request

    /**
     * It holds only what BaseResponse declares.
     */
    class NewMsgNotiResponse : BaseResponse()
}
