/*
 * Holds one shared instance of each chat event for the whole app, reached through the companion's
 * get or getInstance. A poster sets an event's type and data and then calls post. Post sends that
 * same event object on the UI bus, keyed by the event's name. Type and data are never reset, so
 * they keep the last poster's values until someone overwrites them.
 */
package com.dalveren.app.biz.chat.impl.eventbus

import com.ixtefen.android.appkit.eventbus.EventBus

/**
 * The chat's own events, one shared instance of each: a poster sets the event's type or data and
 * posts it; its handlers on the UI bus get the event itself under the event's name.
 */
class ChatEventBus private constructor() {

    /**
     * The name is the key that handlers subscribe under, and each subclass fixes it.
     */
    open class Event(val name: String) {
        /**
         * Post does not clear this field, so a poster that leaves it unset sends whatever the
         * previous poster set.
         */
        var type: Int? = null
        var data: Any? = null

        /**
         * Handlers get this very object, not a copy, so a later post can change the type and data
         * they read.
         */
        fun post() {
            EventBus.post(name, this, EventBus.BusType.UI_BUS)
        }
    }

    /** The orders of the shop the user sells for (own or managed) were fetched and stored. */
    class SellerOrderUpdateEvent : Event("SELLER_ORDER_UPDATE")

    /** The orders the user bought from other shops were fetched and stored. */
    class BuyerOrderUpdateEvent : Event("BUYER_ORDER_UPDATE")

    /** A chat action failed. */
    class ErrorEvent : Event("CHAT_ERROR")

    /** A chat message (its data) was stored and is to be shown. */
    class MessageEvent : Event("CHAT_MESSAGE")

    /** A send-message link of a rich-text message was tapped; its data is the [com.dalveren.app.biz.chat.impl.domain.data.chat.RichTextSendData]. */
    class RichTextLinkSendMessageEvent : Event("ON_CLICK_RICH_TEXT_LINK_SEND_MESSAGE")

    /**
     * These fields are built once, because the class has a private constructor and a single
     * companion instance.
     */
    val sellerOrderUpdateEvent: Event = SellerOrderUpdateEvent()
    val buyerOrderUpdateEvent: Event = BuyerOrderUpdateEvent()
    val errorEvent: Event = ErrorEvent()
    val messageEvent: Event = MessageEvent()
    val onClickRichTextLinkSendMessage: Event = RichTextLinkSendMessageEvent()

    companion object {
        private val instance = ChatEventBus()

        /**
         * Both accessors return the same instance, and JvmStatic lets Java callers use them on the
         * class.
         */
        @JvmStatic
        fun get(): ChatEventBus = instance

        @JvmStatic
        fun getInstance(): ChatEventBus = instance
    }
}
