package com.dalveren.app.biz.chat.impl.domain.interactor

import android.net.Uri
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.biz.chat.impl.data.store.ChatStore
import com.dalveren.app.biz.chat.impl.data.store.ChatMessageStore
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChatMessage
import com.dalveren.app.biz.chat.impl.di.ChatComponent2
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.biz.chat.impl.domain.data.ChatMessageConverter
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper.ChatMessageExtraHelper
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper.VideoSendHelper
import com.dalveren.app.biz.chat.impl.eventbus.ChatEventBus
import com.dalveren.app.biz.chat.impl.network.request.chat.SendChatMessageRequest
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ImageSizeUtils
import com.dalveren.app.biz.chat.impl.ui.subaccount.domain.chatroom.helper.SubAccountChatHelper
import com.dalveren.app.biz.chat.impl.util.ccms.ChatCcmsConfig
import com.dalveren.app.commonbiz.baseui.data.store.setting.ImageConfig
import com.dalveren.app.commonbiz.baseui.domain.interactor.base.BaseInteractor
import com.dalveren.app.commonbiz.baseui.manager.ImageLoaderManager
import com.dalveren.app.commonbiz.baseui.manager.image.ImageCacheManager
import com.dalveren.app.infra.utils.AppComponent
import com.dalveren.app.infra.utils.ext.safeRecycle
import com.dalveren.app.infra.utils.helper.HashHelper
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.chatparams.ChatParams
import com.dalveren.plugins.chatinterface.shopeechoice.ChoiceShopReference
import com.dalveren.protocol.shop.ChatVideoInfo
import kotlin.math.min
import kotlin.math.roundToInt

class SendVideoChatInteractor(
    appComponent: AppComponent,
    private val chatStore: ChatMessageStore,
    private val dataStore: ChatStore,
    private val userInfo: UserInfo,
    private val helper: VideoSendHelper,
    private val subaccountHelper: SubAccountChatHelper,
    private val dispatcher: ChatEntryPointInteractor,
    private val chatParams: ChatParams
) : BaseInteractor(appComponent) {

    data class SendVideoParams(
        val request: SendChatMessageRequest,
        val toUserId: Long,
        val videoUri: String?,
        val thumbUri: String?,
        val videoDuration: Long,
        val itemId: Long,
        val shopId: Long,
        val orderId: Long,
        val entryPoint: Int,
        val sendImmediate: Boolean,
        val quoteMessage: DBChatMessage?,
        val msgSrc: Int,
        val choiceShopReference: ChoiceShopReference
    ) : BaseInteractor.Data("SendVideoChatInteractor", "use_case", 0, false) {
        override fun toString(): String =
            "Data(request=$request, toUserId=$toUserId, videoUri=$videoUri, thumbUri=$thumbUri, " +
                "videoDuration=$videoDuration, itemId=$itemId, shopId=$shopId, orderId=$orderId, " +
                "entryPoint=$entryPoint, sendImmediate=$sendImmediate, quoteMessage=$quoteMessage, " +
                "msgSrc=$msgSrc, choiceShopReference=$choiceShopReference)"
    }

    data class PrepareThumbData(val thumbId: String, val thumbnailWidth: Int, val thumbnailHeight: Int)



    /**
     * Each failure path posts the shared error event and returns before anything is saved, except
     * a failed immediate send, which happens after the message is already stored.
     */
    override fun onExecute(params: BaseInteractor.Data) {
        val sendVideoParams = params as SendVideoParams
        if (sendVideoParams.videoUri == null) {
            (ChatEventBus.getInstance().errorEvent as ChatEventBus.ErrorEvent).post()
            return
        }
        /**
         * The thumbnail uri is required as well as the video uri; either being null ends the send
         * with an error event.
         */
        val hashMapOf = sendVideoParams.thumbUri ?: run {
            (ChatEventBus.getInstance().errorEvent as ChatEventBus.ErrorEvent).post()
            return
        }
        val entryPoint = sendVideoParams.entryPoint
        val msgSrc = sendVideoParams.msgSrc
        dispatcher.execute(ChatEntryPointInteractor.Data(entryPoint, msgSrc))


        val ccmsConfigManager = (ChatComponentHolder.component as ChatComponent2).ccmsConfigManager()
        val defaultImageConfig = ChatCcmsConfig.defaultImageConfig()
        val chatImageConfig = ccmsConfigManager.getTypeConfig("shopee_chat-android", "chatImageConfig",
            ImageConfig::class.java, defaultImageConfig)

        /**
         * Falls back to the default config when the stored value is not an ImageConfig.
         */
        val chatImgConfig = chatImageConfig as? ImageConfig ?: defaultImageConfig

        val parse = Uri.parse(hashMapOf)

        /**
         * The thumbnail is decoded at no more than 640 by 640 before hashing and scaling.
         */
        val loadBitmap =
            ImageLoaderManager.getInstance().loadBitmap(parse, 640, 640)

        var prepareThumbData: PrepareThumbData? = null
        if (loadBitmap != null) {
            val dResult = HashHelper.hash(
                ImageLoaderManager.getInstance()
                    .compressToBytes(80, loadBitmap)
            )
            if (dResult != null) {
                // The thumb id is the hash of the 80-quality compressed bitmap plus "_dynamic", so
                // the same thumbnail image always maps to the same cache key.
                val newThumbId = "${dResult}_dynamic"
                // The smaller of the configured thumb width and height bounds the scaled
                // thumbnail.
                val coerceIn = min(chatImgConfig.thumbImageWidth, chatImgConfig.thumbImageHeight)
                val (first, second) = ImageSizeUtils.calculateThumbSize(coerceIn, loadBitmap.height, loadBitmap.width)
                loadBitmap.let { scaleBitmap ->
                    val scaleBitmapFinal = ImageLoaderManager.scaleBitmap(
                        first.toInt(),
                        second.toInt(),
                        scaleBitmap
                    )
                    if (scaleBitmapFinal != null) {
                        val thumbnailWidth = scaleBitmapFinal.width
                        val thumbnailHeight = scaleBitmapFinal.height
                        // scaleBitmap may return the input bitmap itself; it is recycled only when
                        // a new bitmap was made, so the one still needed is not freed.
                        if (scaleBitmap != scaleBitmapFinal) {
                            scaleBitmap.safeRecycle()
                        }
                        val compressToBytes =
                            ImageLoaderManager.getInstance().compressToBytes(80, scaleBitmapFinal)
                        // The scaled bitmap is freed once compressed; only its width and height,
                        // read above, are kept.
                        scaleBitmapFinal.safeRecycle()
                        val imageCache = ImageCacheManager.getInstance()
                        // Thumb data is set only when the bytes are cached; otherwise the send
                        // stops with an error event below.
                        if (imageCache.saveBytes(0, newThumbId, compressToBytes)) {
                            prepareThumbData = PrepareThumbData(newThumbId, thumbnailWidth, thumbnailHeight)
                        }
                    }
                }

            }
        }
        if (prepareThumbData == null) {
            (ChatEventBus.getInstance().errorEvent as ChatEventBus.ErrorEvent).post()
            return
        }

        val dBChatMessage = DBChatMessage()
        dBChatMessage.fromId = userInfo.userId
        dBChatMessage.status = 0L
        dBChatMessage.shopId = sendVideoParams.shopId
        dBChatMessage.toId = sendVideoParams.toUserId
        dBChatMessage.content = ChatVideoInfo.Builder()
            .video_url(sendVideoParams.videoUri)
            .thumb_url(prepareThumbData.thumbId + "_tn")
            .duration_seconds((sendVideoParams.videoDuration / 1000.0f).roundToInt())
            .thumb_width(prepareThumbData.thumbnailWidth)
            .thumb_height(prepareThumbData.thumbnailHeight)
            .build().toByteArray()
        dBChatMessage.itemId = sendVideoParams.itemId
        dBChatMessage.contentType = 18
        dBChatMessage.createdTime = TimeHelper.currentTime()
        val request = sendVideoParams.request
        /**
         * The message id comes from the request id, the same id later used as the chat's last
         * message id and for the upload.
         */
        dBChatMessage.messageId = request.getId().asString()
        dBChatMessage.localId = dBChatMessage.clientMsgId
        dBChatMessage._sendState = 6
        dBChatMessage.entryPoint = entryPoint
        dBChatMessage.msgSrc = msgSrc
        val dBChat = dataStore.getChat(sendVideoParams.toUserId)
        dBChatMessage.extra = ChatMessageExtraHelper.generate(
            sendVideoParams.toUserId, dBChat?.type,
            sendVideoParams.choiceShopReference)
        dBChat?.apply {
            dBChatMessage.bubbleType = lastMsgId
        }

        subaccountHelper.apply(dBChatMessage, sendVideoParams.quoteMessage)


        /**
         * The message is saved before sending, so it exists locally even if the immediate upload
         * fails.
         */
        chatStore.saveMessage(dBChatMessage)
        dBChat?.apply {
            lastMessageId = request.getId().asString()
            lastMessageTime = TimeHelper.currentTime()
            dataStore.updateChat(this)
        }
        /**
         * When sendImmediate is false the message is only stored and shown; nothing is uploaded
         * here.
         */
        if (sendVideoParams.sendImmediate) {
            val result = helper.send(request.getId().asString(), sendVideoParams.videoUri)
            if (result == VideoSendHelper.Result.Failure) {
                (ChatEventBus.getInstance().errorEvent as ChatEventBus.ErrorEvent).post()
                return
            }
        }
        /**
         * The message event is posted only when no error path returned earlier.
         */
        val messageEvent = ChatEventBus.getInstance().messageEvent
        messageEvent.data = ChatMessageConverter.toChatMessage(
            dBChatMessage, userInfo.isMyShop(sendVideoParams.shopId), chatParams)
        (messageEvent as ChatEventBus.MessageEvent).post()
    }
}
