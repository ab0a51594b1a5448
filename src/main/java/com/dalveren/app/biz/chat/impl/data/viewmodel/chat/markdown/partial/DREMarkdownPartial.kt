package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.partial

import android.content.res.Resources
import android.widget.TextView

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.DimensionHelper
import com.dalveren.logging.utils.JsonUtils
import com.dalveren.app.data.viewmodel.chat.ChatDREMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.IMarkdownPartialHandler
import com.dalveren.app.biz.chat.impl.di.ChatComponent
import com.dalveren.app.biz.chat.impl.di.ChatComponent2
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.biz.chat.impl.dre.container.DreFeatureConfig
import com.dalveren.app.biz.chat.impl.dre.container.DreNativeData
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatLayoutConfig
import com.dalveren.app.infra.utils.ui.subaccount.ui.base.CollectionUtils
import com.dalveren.protocol.shop.MarkdownInlineComponent

class DREMarkdownPartial(
    private val partialHandler: IMarkdownPartialHandler,
    rawContent: String = "",
    fromUserId: Long,
    pchatId: Long,
    messageId: Long,
    private val componentList: List<MarkdownInlineComponent>?,
    private val isSend: Boolean
) : BaseMarkdownPartial(rawContent, fromUserId, pchatId, messageId) {
    private var chatDREMessage: ChatDREMessage? = null
    private var msgId = -1L

    private var renderCacheData: String = ""
    private var renderNodeId: String = ""

    private var width = 0
    private var height = 0

    private var revealAnimating = false
    private var revealAnimationConsumed = false


    init {
        updateComponentId()
    }

    private fun updateComponentId() {
        // Runs at most until a message is built; once chatDREMessage is set, later content updates
        // never rebuild it.
        if (chatDREMessage == null && CollectionUtils.isNotEmpty(componentList)) {
            val indexInt = try {
                // Raw content must be a plain integer index; anything else leaves the partial
                // without a message, so isShow stays false.
                getRaw()?.toIntOrNull() ?: return
            } catch (ignore: Exception) {
                return
            }
            // Indices 0 to 9 are zero-padded to match two-digit component ids, e.g. raw "3" looks
            // for "component_03" and raw "12" for "component_12".
            val indexStr = if (indexInt <= 9) "0$indexInt" else "$indexInt"

            // The id is derived, not stored: root message 1000 with raw "3" gives 1003, so each
            // partial under one root gets a distinct id.
            msgId = rootMessageId + indexInt

            val needComponent =
                componentList?.find { it?.component_id?.contains("component_$indexStr") == true }
            updateChatDreMessage(needComponent, indexInt)
        }
    }

    private fun updateChatDreMessage(
        component: MarkdownInlineComponent?,
        index: Int
    ) {
        try {
            if (component != null && chatDREMessage == null) {
                val type = component.msg_type
                // A component without a type or chat JSON yields no message, and the partial stays
                // hidden.
                if (type == null ||
                    component.content.chat_msg_json.isNullOrEmpty()
                ) {
                    return
                }
                val nativeData =
                    getNativeDataString(
                        component,
                        oppositeUserId,
                        (ChatComponentHolder.chatComponent2 as ChatComponent2).userInfo().userId,
                        convId
                    )

                val message = ChatDREMessage().apply {
                    // there is no actual message for dre partial message
                    this.useRefId = false
                    this.messageId = msgId
                    this.refId = messageId
                    this.type = type
                    this.nativeData = nativeData

                    // The self JSON is filled only when the type is both supported and enabled;
                    // otherwise it is null.
                    this.localSelfJson = if (DreFeatureConfig.isSupported(type) == true && DreFeatureConfig.isEnabled(type)) nativeData else null

                    this.chatMsgJson = component.content.chat_msg_json

                    // Size and cache values saved before the message existed are copied in here,
                    // so setters called early are not lost.
                    viewWidth = width
                    viewHeight = height
                    if (DreFeatureConfig.isRenderCacheEnabled) {
                        this.renderNodeId = this@DREMarkdownPartial.renderNodeId
                        this.renderCacheData = this@DREMarkdownPartial.renderCacheData
                    }
                    AppLogger.log("Devon, get cache width/height $width, $height")
                    AppLogger.log("Devon, get cache data ${this@DREMarkdownPartial.renderCacheData}, ${this@DREMarkdownPartial.renderNodeId}")
                }

                chatDREMessage = message
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    override fun updateContent(content: String, textView: TextView?) {
        super.updateContent(content, textView)
        updateComponentId()
    }

    private fun getNativeDataString(
        component: MarkdownInlineComponent,
        oppositeUserId: Long,
        userId: Long,
        convId: Long
    ): String? {
        val nativeData = DreNativeData(
            msgType = component.msg_type,
            oppositeUserId = oppositeUserId,
            selfUserId = userId,
            convId = convId,
            msgId = msgId,
            mergeUseCaseBundle = (ChatComponentHolder.chatComponent as ChatComponent).dreNativeDataFactory().newBuilder(
                component.msg_type,
                component.content?.msg_content_byte?.toByteArray()
            ),
            markdown = true,
            maxMessageWidth = (((
                    ChatLayoutConfig.getConfig(
                        component.msg_type,
                        isSend,
                        false
                    ).maxWidth - 2 * DimensionHelper.spacing
                    ) / Resources.getSystem().displayMetrics.density).toInt()),
            isStreaming = ((ChatComponentHolder.chatComponent2 as ChatComponent2).chatStreamingManager().getStreamingData(
                oppositeUserId,
                msgId
            ))?.isStreaming ?: false
        )
        return JsonUtils.toJson(nativeData)
    }

    fun getChatDREMessage(): ChatDREMessage? {
        AppLogger.log("Devon, get cache width/height2 ${chatDREMessage?.viewWidth}, ${chatDREMessage?.viewHeight}")
        AppLogger.log("Devon, get cache data2 ${chatDREMessage?.renderCacheData}, ${chatDREMessage?.renderNodeId}")
        return chatDREMessage
    }

    fun getMsgId(): Long {
        return msgId
    }

    /**
     * Reveal flags are guarded by the shared handler's lock, so all partials of one handler read
     * and write them in turn.
     */
    fun isRevealAnimating(): Boolean = synchronized(partialHandler) {
        revealAnimating
    }

    override fun isShow(): Boolean {
        return super.isShow() && chatDREMessage != null
    }

    /**
     * Returns true only on the first call; every later call returns false, so the reveal runs once
     * per partial.
     */
    fun consumeShouldAnimateReveal(): Boolean = synchronized(partialHandler) {
        val shouldAnimate = !revealAnimationConsumed
        revealAnimationConsumed = true
        shouldAnimate
    }

    fun markRevealAnimationStarted() {
        synchronized(partialHandler) {
            revealAnimating = true
        }
    }

    fun markRevealAnimationEnded() {
        synchronized(partialHandler) {
            revealAnimating = false
        }
    }

    /**
     * These setters store the value locally and also update the message when it exists, so the two
     * stay in step.
     */
    fun setRenderCacheData(renderCacheData: String) {
        this.renderCacheData = renderCacheData
        chatDREMessage?.renderCacheData = renderCacheData
    }

    fun setRenderNodeId(renderNodeId: String) {
        this.renderNodeId = renderNodeId
        chatDREMessage?.renderNodeId = renderNodeId
    }

    fun setWidth(width: Int) {
        this.width = width
        chatDREMessage?.viewWidth = width
    }

    fun setHeight(height: Int) {
        this.height = height
        chatDREMessage?.viewHeight = height
    }
}
