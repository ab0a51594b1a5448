package com.dalveren.app.biz.noti.impl.data.viewmodel.noti

/**
 * A chat invitation bubble for the notification tab: the bubble (its id, business type, link and
 * text), the inviter's avatar and the grey bubble's type that tracking tags it with.
 */
class InvitationBubbleInfo(
    val bubbleInfo: BubbleInfo,
    val avatar: String? = null,
    val bubbleType: Int = 0,
) {
    class BubbleInfo(
        val bubbleId: String? = null,
        val bizType: Int? = null,
        val url: String? = null,
        val text: String? = null,
    )
}
