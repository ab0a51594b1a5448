package com.dalveren.app.data.viewmodel.chat

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.app.apm.ApmErrorReporter
import com.dalveren.app.biz.chat.impl.application.ErrorReporter as AppErrorReporter
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.dre.container.DreTextResolver
import com.dalveren.app.ui.chat.cell.chatlabel.BoundChatLabelFormatter
import com.dalveren.app.ui.chat.cell.chatlabel.ChatLabel
import com.dalveren.app.ui.chat.cell.chatlabel.ChatLabelType
import com.dalveren.app.ui.chat.cell.chatlabel.DefaultChatLabelFormatter
import com.dalveren.app.ui.chat.model.MenuExecuteData
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC

/**
 * Text, image and link getters prefer menu data when it is set, then DRE config resolved by
 * message type, then the base class value.
 */
class ChatDREMessage : ChatMessage() {

    companion object {
        // Instrumentation hook; when it claims a call, the method returns its result instead
        @JvmField
        var perfEntry: IAFz3z? = null
    }

    var menuData: MenuExecuteData? = null

    var localBizMsg: ChatMessage? = null

    var localSelfJson: String? = null

    var renderCacheData: String? = null

    var renderNodeId: String? = null

    var viewWidth: Int = 0

    var viewHeight: Int = 0

    /** The cart item of the chat session that the DRE card shows (set by the message list's processor). */
    var cartItem: Any? = null

    override fun getHintText(): String {
        if (ShPerfC.checkNotNull(perfEntry)) {
            val perf = ShPerfC.on(emptyArray(), this, perfEntry, false, 2, emptyArray(), String::class.java)
            if (perf) {
                return ShPerfC.perf(emptyArray(), this, perfEntry, false, 2, emptyArray(), String::class.java) as String
            }
        }
        // Resolution order: the shared expression against chatMsgJson, then the Android expression
        // against localSelfJson, then the translated key when it is non-empty.
        var text: String? = null
        if (ShPerfC.checkNotNull(DreTextResolver.perfEntry) && ShPerfC.on(arrayOf(this), DreTextResolver, DreTextResolver.perfEntry, false, 23, arrayOf<Class<*>>(ChatMessage::class.java), String::class.java)) {
            text = ShPerfC.perf(arrayOf(this), DreTextResolver, DreTextResolver.perfEntry, false, 23, arrayOf<Class<*>>(ChatMessage::class.java), String::class.java) as String?
        } else {
            try {
                val dreConfig = DreTextResolver.getDreConfig(type)
                text = DreTextResolver.resolveExpression(dreConfig?.hintText?.expression, chatMsgJson, dreConfig?.hintText)
                if (text.isNullOrEmpty()) {
                    text = DreTextResolver.resolveExpression(dreConfig?.hintText?.expressionAndroid, localSelfJson, dreConfig?.hintText)
                    if (text.isNullOrEmpty()) {
                        text = dreConfig?.hintText?.transifyKey?.takeIf { it.isNotEmpty() }?.let { DreTextResolver.translate(it, dreConfig.hintText.collection) }
                    }
                }
            } catch (e: Throwable) {
                AppErrorReporter.report(e, e)
                text = null
            }
        }
        return text ?: super.getHintText().orEmpty()
    }

    override fun getTextToCopy(): String {
        if (perfEntry != null) {
            val result = ShPerfB.perf(emptyArray(), this, perfEntry, false, 13, emptyArray(), String::class.java)
            if (result[0] as Boolean) {
                return result[1] as String
            }
        }
        // An empty menu text counts as absent and falls back to the base copy text.
        val text = menuData?.text
        return if (text.isNullOrEmpty()) super.getTextToCopy() else text
    }

    /**
     * Always null, so this message type shows no chat label.
     */
    override fun getChatLabel(): ChatLabel? {
        return null
    }

    fun setMenuExecuteData(data: MenuExecuteData?) {
        this.menuData = data
    }

    override fun getPreviewText(): String {
        if (perfEntry != null) {
            val result = ShPerfB.perf(emptyArray(), this, perfEntry, false, 7, emptyArray(), String::class.java)
            if (result[0] as Boolean) {
                return result[1] as String
            }
        }
        var text: String? = null
        val perf = if (DreTextResolver.perfEntry != null) {
            ShPerfB.perf(arrayOf(this), DreTextResolver, DreTextResolver.perfEntry, false, 28, arrayOf<Class<*>>(ChatMessage::class.java), String::class.java)
        } else {
            null
        }
        if (perf != null && perf[0] as Boolean) {
            text = perf[1] as String?
        } else {
            try {
                val dreConfig = DreTextResolver.getDreConfig(type)
                text = DreTextResolver.resolveExpression(dreConfig?.previewMessage?.expression, chatMsgJson, dreConfig?.previewMessage)
                if (text.isNullOrEmpty()) {
                    text = DreTextResolver.resolveExpression(dreConfig?.previewMessage?.expressionAndroid, localSelfJson, dreConfig?.previewMessage)
                    if (text.isNullOrEmpty()) {
                        text = dreConfig?.previewMessage?.transifyKey?.takeIf { it.isNotEmpty() }?.let { DreTextResolver.translate(it, dreConfig.previewMessage.collection) }
                    }
                }
            } catch (e: Throwable) {
                AppErrorReporter.report(e, e)
                text = null
            }
        }
        // An empty resolved text falls through to customPreviewText and then to the base preview.
        if (!text.isNullOrEmpty()) {
            // needPrefix stays null when the config lookup throws, and null means no prefix is
            // added.
            var needPrefix: Boolean? = null
            if (ShPerfC.checkNotNull(DreTextResolver.perfEntry) && ShPerfC.on(arrayOf(type), DreTextResolver, DreTextResolver.perfEntry, false, 38, arrayOf<Class<*>>(Int::class.javaObjectType), Boolean::class.javaObjectType)) {
                needPrefix = ShPerfC.perf(arrayOf(type), DreTextResolver, DreTextResolver.perfEntry, false, 38, arrayOf<Class<*>>(Int::class.javaObjectType), Boolean::class.javaObjectType) as Boolean?
            } else {
                try {
                    val dreConfig = DreTextResolver.getDreConfig(type)
                    needPrefix = dreConfig?.previewMessage?.needPrefix
                } catch (e: Throwable) {
                    ApmErrorReporter.getInstance().report(e)
                }
            }
            // Only an explicit true from the config adds the prefix; for example prefix "You: "
            // and text "Hi" give "You: Hi".
            if (needPrefix == true) {
                return previewTextPrefix + text
            }
            return text
        }
        if (!customPreviewText.isNullOrEmpty()) {
            return customPreviewText
        }
        return super.getPreviewText()
    }

    override fun getPreviewTextPrefix(): String {
        if (ShPerfC.checkNotNull(perfEntry)) {
            val perf = ShPerfC.on(emptyArray(), this, perfEntry, false, 8, emptyArray(), String::class.java)
            if (perf) {
                return ShPerfC.perf(emptyArray(), this, perfEntry, false, 8, emptyArray(), String::class.java) as String
            }
        }
        // Bound labels format with this message, default labels without it; any other label type
        // gives an empty prefix.
        val type = chatLabelType
        val perf = ShPerfA.perf(arrayOf(type, this), ChatLabelType, ChatLabelType.perfEntry, false, 3, arrayOf<Class<*>>(Int::class.java, ChatMessage::class.java), String::class.java)
        return if (perf.on) {
            perf.result as String
        } else if (type == ChatLabelType.BOUND_LABEL_1 || type == ChatLabelType.BOUND_LABEL_2) {
            BoundChatLabelFormatter(this).format()
        } else if (type == ChatLabelType.DEFAULT_LABEL_1 || type == ChatLabelType.DEFAULT_LABEL_2) {
            DefaultChatLabelFormatter().format()
        } else {
            ""
        }
    }

    fun getQuoteImageUrl(): String? {
        if (perfEntry != null) {
            val result = ShPerfB.perf(emptyArray(), this, perfEntry, false, 10, emptyArray(), String::class.java)
            if (result[0] as Boolean) {
                return result[1] as String?
            }
        }
        var imgUrl = menuData?.imgUrl
        // DRE lookup runs only when the menu image url is null or empty; the result may still be
        // null.
        if (imgUrl.isNullOrEmpty()) {
            var impl: String? = null
            if (ShPerfC.checkNotNull(DreTextResolver.perfEntry) && ShPerfC.on(arrayOf(this), DreTextResolver, DreTextResolver.perfEntry, false, 29, arrayOf<Class<*>>(ChatMessage::class.java), String::class.java)) {
                impl = ShPerfC.perf(arrayOf(this), DreTextResolver, DreTextResolver.perfEntry, false, 29, arrayOf<Class<*>>(ChatMessage::class.java), String::class.java) as String?
            } else {
                try {
                    val dreConfig = DreTextResolver.getDreConfig(type)
                    // Image expressions are resolved with a null config, unlike the hint and
                    // preview text lookups.
                    val imgUrlStr = DreTextResolver.resolveExpression(dreConfig?.quoteMessage?.imageDesc?.expression, chatMsgJson, null)
                    if (!imgUrlStr.isNullOrEmpty()) {
                        impl = imgUrlStr
                    } else {
                        val imgUrlStrAndroid = DreTextResolver.resolveExpression(dreConfig?.quoteMessage?.imageDesc?.expressionAndroid, localSelfJson, null)
                        if (!imgUrlStrAndroid.isNullOrEmpty()) {
                            impl = imgUrlStrAndroid
                        } else if (dreConfig != null) {
                            impl = dreConfig.quoteMessage?.imageDesc?.imgUrl
                        }
                    }
                } catch (e: Throwable) {
                    ApmErrorReporter.getInstance().report(e)
                }
            }
            imgUrl = impl
        }
        // Every path, including a null url, goes through resolveImageUrl.
        return DreTextResolver.resolveImageUrl(imgUrl)
    }

    fun getQuoteDesc(): String? {
        val result = ShPerfA.perf(emptyArray(), this, perfEntry, false, 9, emptyArray(), String::class.java)
        // Quote description comes only from menu data, with no DRE fallback.
        return if (result.on) result.result as String? else menuData?.text
    }

    override fun isCustomTimestampPosition(): Boolean {
        return true
    }

    override fun isShowTail(): Boolean {
        if (ShPerfC.checkNotNull(perfEntry)) {
            val perf = ShPerfC.on(emptyArray(), this, perfEntry, false, 17, emptyArray(), Boolean::class.javaPrimitiveType)
            if (perf) {
                return ShPerfC.perf(emptyArray(), this, perfEntry, false, 17, emptyArray(), Boolean::class.javaPrimitiveType) as Boolean
            }
        }
        // Only the first message of a group can show a tail, and only when the type's bubble style
        // is 1.
        if (isFirstMessageInGroup) {
            val type = type
            val bubbleStyle: Int?
            val perf = ShPerfA.perf(arrayOf(type), DreTextResolver, DreTextResolver.perfEntry, false, 9, arrayOf<Class<*>>(Int::class.javaObjectType), Int::class.javaObjectType)
            if (perf.on) {
                bubbleStyle = perf.result as Int?
            } else {
                // Unlike the other lookups this one is not wrapped in try, so an exception from
                // getDreConfig reaches the caller.
                val dreConfig = DreTextResolver.getDreConfig(type)
                bubbleStyle = dreConfig?.containerStyle?.bubbleStyle
            }
            return bubbleStyle == 1
        }
        return false
    }

    override fun toString(): String {
        if (ShPerfC.checkNotNull(perfEntry)) {
            val perf = ShPerfC.on(emptyArray(), this, perfEntry, false, 26, emptyArray(), String::class.java)
            if (perf) {
                return ShPerfC.perf(emptyArray(), this, perfEntry, false, 26, emptyArray(), String::class.java) as String
            }
        }
        return super.toString()
    }

    override fun getLinkUrl(): String? {
        val perf = ShPerfA.perf(emptyArray(), this, perfEntry, false, 3, emptyArray(), String::class.java)
        if (perf.on) {
            return perf.result as String?
        }
        var link = menuData?.link
        // An empty menu link counts as absent and defers to the base link.
        if (link.isNullOrEmpty()) {
            link = super.getLinkUrl()
        }
        return link
    }
}
