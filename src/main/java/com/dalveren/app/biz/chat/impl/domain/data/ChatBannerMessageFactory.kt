package com.dalveren.app.biz.chat.impl.domain.data

import android.util.Pair
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.biz.chat.impl.application.ErrorReporter
import com.dalveren.app.biz.chat.impl.chat.ChatExperimentHelper
import com.dalveren.app.biz.chat.impl.data.store.order.OrderStore
import com.dalveren.app.data.viewmodel.chat.ChatDREMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatLocalNotificationMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatOrderBannerMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatOrderMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatProductBannerMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatProductMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.notificationitem.AbusiveWarningData
import com.dalveren.app.biz.chat.impl.domain.interactor.GetOrderBatchInteractor
import com.dalveren.app.biz.chat.impl.domain.interactor.GetOrderBatchInteractor.ShopOrderToFetch
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ItemUpdateInteractor
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.viewmodel.cell.SubaccountCell
import com.dalveren.app.biz.chat.impl.util.abtest.ChatStickBannerABTestUtil
import com.dalveren.app.biz.user.api.service.UserServiceProvider
import com.dalveren.app.biz.user.data.store.LoginInfo
import com.dalveren.app.commonbiz.baseui.data.viewmodel.OrderDetail
import com.dalveren.app.commonbiz.baseutils.data.viewmodel.CplItemDetail
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.product.ProductDao
import com.dalveren.plugins.chatinterface.product.ProductKey
import com.dalveren.plugins.chatinterface.product.ProductService
import com.dalveren.plugins.chatinterface.product.db.ProductEntity
import com.dalveren.plugins.chatinterface.shopeechoice.ShopeeChoiceService
import com.dalveren.protocol.action.ChatEntryPoint
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo
import com.dalveren.vn.R

open class ChatBannerMessageFactory(
    val orderStore: OrderStore,
    val productRepository: ProductService,
    val productInfoProvider: ProductDao,
    val productFetchInteractor: ItemUpdateInteractor,
    val shopFetchInteractor: GetOrderBatchInteractor,
    val shopeeChoiceService: ShopeeChoiceService,
    val currentUserInfo: UserInfo,
) {
    data class ShopItemToFetch(val shopId: Long, val itemId: Long)

    data class IntentionMessage(
        val chatMessage: ChatMessage,
        val shopItemToFetch: ShopItemToFetch? = null,
        val shopOrderToFetch: ShopOrderToFetch? = null,
    )

    open class FetchTargets {
        /**
         * Sets collapse duplicate targets, so one item or order referenced by many messages is
         * fetched once per batch.
         */
        val shopItems = mutableSetOf<ShopItemToFetch>()
        val shopOrders = mutableSetOf<ShopOrderToFetch>()

        fun addIntention(intention: IntentionMessage) {
            intention.shopItemToFetch?.let { shopItems.add(it) }
            intention.shopOrderToFetch?.let { shopOrders.add(it) }
        }

        /**
         * Only orders are submitted here, because shop items are fetched separately in
         * fetchShopItems before this call.
         */
        open fun submitFetches(fetchInteractor: GetOrderBatchInteractor, batchSyncTaskInfo: ChatSyncState) {
            if (shopOrders.isNotEmpty()) {
                fetchInteractor.fetchOrdersByShop(shopOrders.toList(), null, batchSyncTaskInfo, null)
            }
        }
    }

    private val blockedShopId: Long? by lazy {
        shopeeChoiceService.getShopeeChoiceShopId()
    }

    private val blockFeatureFlag: Boolean by lazy {
        ChatStickBannerABTestUtil.isShopeeChoiceBlockEnabled()
    }

    /**
     * Only these five entry points count as tracked. Any other value, including an unset one,
     * returns false.
     */
    fun hasTrackedEntryPoint(message: ChatMessage): Boolean {
        val entryPoint = message.entryPoint
        return entryPoint == ChatEntryPoint.ENTRY_POINT_PRODUCT.value ||
                entryPoint == ChatEntryPoint.ENTRY_POINT_ORDER.value ||
                entryPoint == ChatEntryPoint.ENTRY_POINT_SELLER_CONTACT_BUYER.value ||
                entryPoint == ChatEntryPoint.ENTRY_POINT_SHOPEE_VIDEO.value ||
                entryPoint == ChatEntryPoint.ENTRY_POINT_VIDEO_MINIFEED.value
    }

    /**
     * This returns false for the listed type codes and true for every other type.
     */
    fun isRegularMessageType(message: ChatMessage): Boolean =
        message.type != 3 &&
        message.type != 4 &&
        message.type != 5 &&
        message.type != 2007 &&
        message.type != 2 &&
        message.type != 17 &&
        message.type != 2235 &&
        message.type != 1011 &&
        message.type != 2228

    open fun createOrderBanner(chatMessage: ChatMessage, generatedId: String): ChatMessage {
        val orderBannerChatMessage = ChatOrderBannerMessage()
        fillOrderBanner(orderBannerChatMessage, chatMessage, generatedId)
        return orderBannerChatMessage
    }

    open fun createProductBanner(chatMessage: ChatMessage, generatedId: String): ChatMessage {
        val productBannerChatMessage = ChatProductBannerMessage()
        fillProductBanner(productBannerChatMessage, chatMessage, generatedId)
        return productBannerChatMessage
    }

    fun getIntentionMessage(
        prevChatMessage: ChatMessage,
        chatMessage: ChatMessage,
        generatedId: String? = null,
        currentShopId: Long = 0L,
    ): IntentionMessage? {
        // A banner is built only when the intention changes. When the split experiment is on, it
        // is also built when the two messages are 24 hours apart. Otherwise null is returned, so a
        // run of messages with the same intention shows a single banner.
        return if (!chatMessage.hasSameIntention(prevChatMessage) ||
            chatMessage.is24HoursApart(prevChatMessage) && ChatExperimentHelper.isIntention24HoursSplitEnabled()
        ) {
            buildIntentionMessage(currentShopId, chatMessage, generatedId)
        } else null
    }

    fun collectProductFetch(
        item: FetchTargets,
        isRemote: Boolean,
        chatMessage: ChatMessage,
        batchSyncTaskInfo: ChatSyncState,
    ) {
        if (!isRemote) return
        if (chatMessage is ChatDREMessage && isRemote) {
            try {
                val chatProductInfo = chatMessage.nativeContent
                if (chatProductInfo is ChatProductInfo) {
                    val itemId = chatProductInfo.itemid ?: 0L
                    val shopId = chatProductInfo.shopid ?: 0L
                    val productKey = ProductKey(itemId, shopId)
                    // Zero stands in for a missing id, so both ids must be non-zero before the
                    // non-null assertions in the add below are reached. Products that are already
                    // available, or already known to this sync batch, are skipped.
                    if (itemId != 0L && shopId != 0L &&
                        !productRepository.isProductAvailable(productKey) &&
                        !batchSyncTaskInfo.knownProducts.contains(productKey)
                    ) {
                        item.shopItems.add(ShopItemToFetch(chatProductInfo.shopid!!, chatProductInfo.itemid!!))
                    }
                }
            } catch (e: Throwable) {
                ErrorReporter.report(e, e)
            }
        } else if (chatMessage is ChatProductMessage || chatMessage is ChatOfferMessage) {
            val key = ProductKey(chatMessage.refItemId, chatMessage.shopId)
            if (!productRepository.isProductAvailable(key) &&
                !batchSyncTaskInfo.knownProducts.contains(key)
            ) {
                item.shopItems.add(ShopItemToFetch(chatMessage.shopId, chatMessage.refItemId))
            }
        }
    }

    fun collectOrderFetch(
        item: FetchTargets,
        isRemote: Boolean,
        chatMessage: ChatMessage,
        batchSyncTaskInfo: ChatSyncState,
    ) {
        if (!isRemote) return
        if (chatMessage is ChatOrderMessage ||
            chatMessage is SubaccountCell ||
            (chatMessage as? ChatDREMessage)?.getLocalBizMsg() is ChatOrderMessage
        ) {
            val orderId = chatMessage.orderId
            // The check uses orderId, but the target that gets added uses refOrderId.
            if (!batchSyncTaskInfo.knownOrderIds.contains(orderId)) {
                item.shopOrders.add(ShopOrderToFetch(chatMessage.shopId, chatMessage.refOrderId))
            }
        }
    }

    /**
     * Items are fetched first, then orders. Each fetch is skipped when its set is empty.
     */
    fun fetchShopItems(targets: FetchTargets, batchSyncTaskInfo: ChatSyncState) {
        if (targets.shopItems.isNotEmpty()) {
            productFetchInteractor.fetchItems(
                targets.shopItems.map { Pair(it.shopId, it.itemId) },
                batchSyncTaskInfo = batchSyncTaskInfo,
            )
        }
        targets.submitFetches(shopFetchInteractor, batchSyncTaskInfo)
    }

    fun createAbusiveWarning(chatMessage: ChatMessage): ChatMessage {
        // The "abusive_" prefix on both the id and generatedId keeps this warning separate from
        // the message it annotates, and makes it stable for that message.
        val abusiveWarningChatMessage = ChatLocalNotificationMessage(
            "abusive_" + chatMessage.messageId
        )
        abusiveWarningChatMessage.systemMessage = true
        abusiveWarningChatMessage.text =
            ResourceHelper.getString(R.string.sp_chat_scam_hint_text)
        abusiveWarningChatMessage.generatedId =
            "abusive_" + chatMessage.generatedId
        abusiveWarningChatMessage.shopId = chatMessage.shopId
        abusiveWarningChatMessage.toUserId = chatMessage.toUserId
        abusiveWarningChatMessage.isRemote = chatMessage.isRemote
        abusiveWarningChatMessage.fromUserId = chatMessage.fromUserId
        abusiveWarningChatMessage.type = 100
        abusiveWarningChatMessage.time = chatMessage.time
        abusiveWarningChatMessage.data = AbusiveWarningData(
            chatMessage.messageId,
            chatMessage.isRemote,
            chatMessage.bizId,
            chatMessage.fromUserId,
            chatMessage.toUserId,
            chatMessage.conversationId,
            abusiveWarningChatMessage.trackingImpressionId
        )
        return abusiveWarningChatMessage
    }

    fun createBlackListMessage(chatMessage: ChatMessage): ChatMessage {
        val blackListChatMessage = ChatMessage()
        blackListChatMessage.systemMessage = true
        blackListChatMessage.data = "BLACK_LIST"
        blackListChatMessage.generatedId =
            "black_list_" + chatMessage.generatedId
        blackListChatMessage.type = 100
        blackListChatMessage.time = chatMessage.time
        return blackListChatMessage
    }

    fun buildIntentionMessage(currentShopId: Long, chatMessage: ChatMessage, generatedId: String?): IntentionMessage? {
        val current = chatMessage
        if (current.isDeleted) return null

        // The lookups are lazy, so the Shopee Choice shop id and the flag are read once per
        // factory. Messages from that shop get no banner only while the flag is on and the shop id
        // is not null.
        if (blockFeatureFlag && blockedShopId != null && blockedShopId == current.shopId) return null

        if (!ChatStickBannerABTestUtil.isStickyBannerEnabled) return null
        // Messages of another shop sent after this timestamp get no banner
        val currentId = try {
            val offerShopId = currentShopId
            val offerShopId2 = if (offerShopId > 0) offerShopId else null
            val getShopId = offerShopId2 ?: currentUserInfo.shopId

            (getShopId != current.shopId &&
                    current.time >= 1772409600)
        } catch (e: Throwable) {
            ErrorReporter.report(e, e)
            false
        }

        // A true value here means the message belongs to a different shop and its time is at or
        // after the cutoff compared above, so no banner is produced.
        if (currentId) return null

        // When generatedId is null, the banner id is built from the source's generatedId with a
        // "product_" or "order_" prefix. Fetch targets are attached only when the referenced ids
        // are positive, so zero ids never trigger a fetch.
        return if (current.isItemIntention) {
            IntentionMessage(
                chatMessage = if (generatedId == null) createProductBanner(
                    current,
                    "product_" + current.generatedId
                ) else {
                    createProductBanner(
                        current,
                        generatedId
                    )
                },
                shopItemToFetch = if (current.shopId > 0 && current.refItemId > 0)
                    ShopItemToFetch(current.shopId, current.refItemId) else null
            )
        } else if (current.isOrderIntention) {
            IntentionMessage(
                chatMessage = if (generatedId == null) createOrderBanner(
                    current,
                    "order_" + current.generatedId
                ) else {
                    createOrderBanner(
                        current,
                        generatedId
                    )
                },
                shopOrderToFetch = if (current.refOrderId > 0)
                    ShopOrderToFetch(current.shopId, current.refOrderId) else null
            )
        } else null
    }

    fun createSafetyTipMessage(time: Int): ChatMessage {
        val message = ChatMessage()
        message.systemMessage = true
        message.data = "SAFETY_TIP"
        // The fixed generatedId means every safety tip shares one id.
        message.generatedId = "safety_tip"
        message.text = ResourceHelper.getString(R.string.sp_chat_scam_hint_text)
        message.type = 100
        message.time = time
        return message
    }

    fun fillOrderBanner(
        orderBannerChatMessage: ChatMessage,
        chatMessage: ChatMessage,
        generatedId: String,
    ) {
        val banner = OrderDetail()
        // If the order is not stored, the banner carries an empty OrderDetail, and its text
        // becomes that empty detail's serial number.
        orderStore.getOrderDetail(chatMessage.refOrderId)?.let {
            ChatItemMapper.mapOrderDetail(
                it,
                null,
                banner
            )
        }
        orderBannerChatMessage.systemMessage = true
        orderBannerChatMessage.data = banner
        orderBannerChatMessage.text = banner.serialNumber
        orderBannerChatMessage.generatedId = generatedId
        orderBannerChatMessage.type = 102
        // The id is derived from generatedId and forced to zero or below, so a banner keeps the
        // same id each time it is rebuilt and stays in a range apart from positive message ids.
        // For example, a hash of 12345 gives -12345, and a hash of -12345 also gives -12345.
        orderBannerChatMessage.messageId = -Math.abs(generatedId.hashCode().toLong())
        orderBannerChatMessage.shopId = chatMessage.shopId
        orderBannerChatMessage.refOrderId = chatMessage.refOrderId
        orderBannerChatMessage.pchatId = chatMessage.pchatId
        orderBannerChatMessage.convId = chatMessage.convId
        orderBannerChatMessage.bizId = chatMessage.bizId
        orderBannerChatMessage.time = chatMessage.time
        val fromUserId = chatMessage.fromUserId
        // When no login user id is available, -1 is used, which never matches a sender. The banner
        // therefore counts as remote unless the current user sent the source message.
        val userId = (UserServiceProvider.getLoginInfo().userId() as LoginInfo.Property).getOr(-1L) as Long?
        orderBannerChatMessage.isRemote = userId == null || fromUserId != userId
        // Remote sources always get send status 3. Local ones copy the source's status, so the
        // banner tracks a message that is still sending or has failed.
        if (chatMessage.isRemote) {
            orderBannerChatMessage.sendStatus = 3
        } else {
            orderBannerChatMessage.sendStatus = chatMessage.sendStatus
        }
        // Sender and recipient are copied only when the experiment is on. Otherwise they keep
        // their defaults.
        if (ChatExperimentHelper.isBannerUserIdEnabled) {
            orderBannerChatMessage.fromUserId = chatMessage.fromUserId
            orderBannerChatMessage.toUserId = chatMessage.toUserId
        }
    }

    fun fillProductBanner(
        productBannerChatMessage: ChatProductBannerMessage,
        chatMessage: ChatMessage,
        generatedId: String,
    ) {
        val banner = CplItemDetail()
        // When the product is not cached, a placeholder entity with the placeholder name string is
        // used, so the banner still renders before the item fetch completes.
        val recordEntity = productRepository.getProductRecord(chatMessage.refItemId)
        if (recordEntity != null) {
            ChatItemMapper.mapItemDetail(
                recordEntity,
                productInfoProvider.getProductTagEntities(recordEntity.tagKey).toList(),
                banner
            )
        } else {
            val placeholderEntity = ProductEntity.createPlaceholder(
                R.string.sp_product_name_placeholder,
                chatMessage.shopId, chatMessage.refItemId
            )
            ChatItemMapper.mapItemDetail(placeholderEntity, emptyList(), banner)
        }

        // Status is forced to 0 only when the product is available. Otherwise it keeps the mapped
        // value.
        productRepository.isProductAvailable(
            ProductKey(
                chatMessage.refItemId,
                chatMessage.shopId
            )
        ).let { if (it) banner.status = 0 }

        productBannerChatMessage.systemMessage = true
        productBannerChatMessage.data = banner
        productBannerChatMessage.text = banner.itemName.toString()
        productBannerChatMessage.generatedId = generatedId
        productBannerChatMessage.type = 101
        // This uses the same negative id derived from generatedId as the order banner, so
        // rebuilding the banner for the same generatedId gives back the same messageId.
        productBannerChatMessage.messageId = -Math.abs(generatedId.hashCode().toLong())
        // shopId comes from the mapped banner, not from the source message, unlike the order
        // banner.
        productBannerChatMessage.shopId = banner.shopId
        productBannerChatMessage.refItemId = chatMessage.refItemId
        productBannerChatMessage.pchatId = chatMessage.pchatId
        productBannerChatMessage.convId = chatMessage.convId
        productBannerChatMessage.bizId = chatMessage.bizId
        productBannerChatMessage.time = chatMessage.time
        // This links the banner to the message it was built from.
        productBannerChatMessage.msgBelowId = chatMessage.messageId
        if (chatMessage.isRemote) {
            productBannerChatMessage.sendStatus = 3
        } else {
            productBannerChatMessage.sendStatus = chatMessage.sendStatus
        }
    }
}
