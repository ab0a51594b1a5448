package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.biz.chat.impl.chat.ChatExperimentHelper
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMarkdownTextMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMarkdownTextStreamingData
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.partial.BaseMarkdownPartial
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.partial.DREMarkdownPartial
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.partial.NormalMarkdownPartial
import com.dalveren.protocol.shop.MarkdownInlineComponent

class MarkdownPartialHandlerImpl : IMarkdownPartialHandler {

    private val mutableMarkDownPartialList: MutableList<BaseMarkdownPartial> = mutableListOf()
    private var lastStringRawContent: String = ""
    private var chatMarkdownTextStreamingData: ChatMarkdownTextStreamingData? = null
    private val COMPONENT_START_TAG = "<!--component_"
    private val COMPONENT_END_TAG = "-->"

    companion object {
        fun log(msg: String) {
            AppLogger.log("Alex $msg")
        }
    }

    private val inlineComponentList: List<MarkdownInlineComponent>
        get() = chatMarkdownTextStreamingData?.inlineComponents ?: emptyList()

    // splits the whole raw content into text and component partials, all fully streamed
    @Suppress("CognitiveComplexMethod")
    private fun staticBuild(
        parentRawContent: String?,
        fromUserId: Long,
        pchatId: Long,
        messageId: Long,
        inlineComponent: List<MarkdownInlineComponent>?,
        isSend: Boolean,
    ) {
        // Static building is gated by the experiment. When it is off the partial list stays as it
        // was.
        if (!ChatExperimentHelper.isStaticMarkdownEnabled()) {
            return
        }

        if (parentRawContent == null) {
            return
        }

        mutableMarkDownPartialList.clear()
        this.lastStringRawContent = parentRawContent

        var startIndex = 0
        var commentIndex = parentRawContent.indexOf(COMPONENT_START_TAG, startIndex)
        // Content starting with a component yields an empty leading NormalMarkdownPartial. Content
        // ending exactly at "-->" yields no trailing text partial, and empty content yields an
        // empty list.
        while (startIndex < parentRawContent.length) {
            if (commentIndex == -1) {
                mutableMarkDownPartialList.add(
                    NormalMarkdownPartial(
                        parentRawContent.substring(startIndex),
                        fromUserId,
                        pchatId,
                        messageId,
                    ),
                )
                break
            }

            mutableMarkDownPartialList.add(
                NormalMarkdownPartial(
                    parentRawContent.substring(startIndex, commentIndex),
                    fromUserId,
                    pchatId,
                    messageId,
                ),
            )

            val componentContentStartIndex = commentIndex + COMPONENT_START_TAG.length
            val componentEndTagStartIndex =
                parentRawContent.indexOf(COMPONENT_END_TAG, componentContentStartIndex)

            if (componentEndTagStartIndex < 0) {
                // component without end tag runs to the end of the content
                mutableMarkDownPartialList.add(
                    DREMarkdownPartial(
                        partialHandler = this,
                        rawContent = parentRawContent.substring(componentContentStartIndex),
                        fromUserId = fromUserId,
                        pchatId = pchatId,
                        messageId = messageId,
                        componentList = inlineComponentList,
                        isSend = isSend,
                    ),
                )
                break
            }

            // component has start tag & end tag
            mutableMarkDownPartialList.add(
                DREMarkdownPartial(
                    partialHandler = this,
                    rawContent = parentRawContent.substring(
                        componentContentStartIndex,
                        componentEndTagStartIndex,
                    ),
                    fromUserId = fromUserId,
                    pchatId = pchatId,
                    messageId = messageId,
                    componentList = inlineComponent,
                    isSend = isSend,
                ),
            )
            // Resume right after "-->"; text between one end tag and the next start tag becomes
            // the next NormalMarkdownPartial. For "a<!--component_x-->b" this gives partials "a",
            // "x", "b".
            startIndex = componentEndTagStartIndex + COMPONENT_END_TAG.length
            commentIndex = parentRawContent.indexOf(COMPONENT_START_TAG, startIndex)
            continue
        }

        // Static messages are shown whole, so every partial is marked fully streamed before
        // visibility is computed.
        mutableMarkDownPartialList.forEach {
            it.setStreamingIndexToEnd()
        }

        log("rebuildMarkDownPartialListm, parentRawContent = $parentRawContent")

        setVisible()
    }

    @Synchronized
    override fun getMarkDownPartialList(): List<BaseMarkdownPartial> {
        return mutableMarkDownPartialList
    }

    @Synchronized
    override fun increaseStreamingIndex() {
        val chatMarkdownTextStreamingData = this.chatMarkdownTextStreamingData ?: return
        if (lastStringRawContent != chatMarkdownTextStreamingData.rawContent) {
            rawContentChange()
        }
        lastStringRawContent = chatMarkdownTextStreamingData.rawContent

        var hasSetFlag = false
        var isAllPartialAtEnd = true

        // Only the first unfinished partial advances per call, so partials stream strictly in
        // order. Text moves one step at a time, while a component jumps straight to its end.
        mutableMarkDownPartialList.forEach { partial ->
            if (hasSetFlag.not() && partial is NormalMarkdownPartial && partial.isLastStreamingIndex.not()) {
                partial.increaseStreamingIndex()
                hasSetFlag = true
            } else if (hasSetFlag.not() && partial is DREMarkdownPartial && partial.isLastStreamingIndex.not()) {
                partial.setStreamingIndexToEnd()
                hasSetFlag = true
            }
            if (partial.isLastStreamingIndex.not()) {
                isAllPartialAtEnd = false
            }
        }

        // streamedIndex is set to the full length only once no partial is left unfinished. Setting
        // it earlier would report the message as done while text is still revealing.
        if (isAllPartialAtEnd) {
            chatMarkdownTextStreamingData.streamedIndex = lastStringRawContent.length
        }

        setVisible()
    }

    @Synchronized
    override fun isRevealAnimationBlocking(): Boolean {
        return ChatExperimentHelper.isRevealAnimationEnabled() &&
            mutableMarkDownPartialList.any { it is DREMarkdownPartial && it.isRevealAnimating() }
    }

    // called when rawContent != lastRawString
    @Synchronized
    override fun rawContentChange() {
        val data = chatMarkdownTextStreamingData ?: return
        val rawContent = data.rawContent

        // The same raw content would produce the same split, so the update is skipped.
        // lastStringRawContent is also kept current by increaseStreamingIndex.
        if (lastStringRawContent == rawContent) {
            return
        }

        this.lastStringRawContent = rawContent
        val oppositeUserId = data.oppositeUserId
        val convId = data.convId
        val messageId = data.messageId

        val newList = mutableListOf<BaseMarkdownPartial>()

        var startIndex = 0
        var commentIndex = rawContent.indexOf(COMPONENT_START_TAG, startIndex)
        while (startIndex < rawContent.length) {
            if (commentIndex == -1) {
                newList.add(
                    NormalMarkdownPartial(
                        rawContent = rawContent.substring(startIndex),
                        fromUserId = oppositeUserId,
                        pchatId = convId,
                        messageId = messageId,
                    ),
                )
                break
            }

            newList.add(
                NormalMarkdownPartial(
                    rawContent = rawContent.substring(startIndex, commentIndex),
                    fromUserId = oppositeUserId,
                    pchatId = convId,
                    messageId = messageId,
                ),
            )

            val componentContentStartIndex = commentIndex + COMPONENT_START_TAG.length
            val componentEndTagStartIndex =
                rawContent.indexOf(COMPONENT_END_TAG, componentContentStartIndex)

            if (componentEndTagStartIndex < 0) {
                // component without end tag runs to the end of the content
                newList.add(
                    DREMarkdownPartial(
                        partialHandler = this,
                        rawContent = rawContent.substring(componentContentStartIndex),
                        fromUserId = oppositeUserId,
                        pchatId = convId,
                        messageId = messageId,
                        componentList = inlineComponentList,
                        isSend = false,
                    ),
                )
                break
            }

            // component has start tag & end tag
            newList.add(
                DREMarkdownPartial(
                    partialHandler = this,
                    rawContent = rawContent.substring(
                        componentContentStartIndex,
                        componentEndTagStartIndex,
                    ),
                    fromUserId = oppositeUserId,
                    pchatId = convId,
                    messageId = messageId,
                    componentList = inlineComponentList,
                    isSend = false,
                ),
            )

            startIndex = componentEndTagStartIndex + COMPONENT_END_TAG.length
            commentIndex = rawContent.indexOf(COMPONENT_START_TAG, startIndex)
        }

        // existing partials get their content updated in place, new ones are appended
        newList.forEachIndexed { index, newPartial ->
            val existingPartial = mutableMarkDownPartialList.getOrNull(index)
            if (existingPartial != null) {
                existingPartial.updateContent(newPartial.rawContent)
            } else {
                mutableMarkDownPartialList.add(newPartial)
            }
        }

        setVisible()
    }

    @Synchronized
    override fun setData(chatMarkdownTextStreamingData: ChatMarkdownTextStreamingData) {
        this.chatMarkdownTextStreamingData = chatMarkdownTextStreamingData
    }

    @Synchronized
    override fun setEndMarkDownPartialList() {
        val chatMarkdownTextStreamingData = this.chatMarkdownTextStreamingData
        // Partials are forced to their end only when the data marks the final chunk. Otherwise the
        // call does nothing.
        if (chatMarkdownTextStreamingData != null && chatMarkdownTextStreamingData.isLastIndex) {
            mutableMarkDownPartialList.forEach {
                it.setStreamingIndexToEnd()
            }

            setVisible()
        }
    }

    @Synchronized
    override fun buildStaticMarkDownPartialList(message: ChatMarkdownTextMessage) {
        // Translated text is used only when translation is on and the original is not requested. A
        // null result leaves the current partials untouched.
        val text = if (message.isTranslationEnable && !message.shouldShowOriginalText()) {
            message.translationInfo.translatedText
        } else {
            message.rawText
        }
        if (text == null) {
            return
        }

        // Unchanged text is not split again. Skipping the rebuild keeps the existing partials and
        // their visibility state.
        if (lastStringRawContent == text) {
            return
        }

        // This is assigned before staticBuild, which may return early when the static experiment
        // is off. In that case later calls with the same text also do nothing.
        lastStringRawContent = text
        staticBuild(
            parentRawContent = text,
            fromUserId = message.fromUserId,
            pchatId = message.pchatId,
            messageId = message.messageId,
            inlineComponent = message.info?.inline_components,
            isSend = message.isRemote.not(),
        )
    }

    /**
     * Shows fully streamed partials and the first unfinished one; hides partials
     * that follow a component still running its reveal animation.
     */
    @Synchronized
    override fun setVisible() {
        // This is set after the first unfinished partial is shown. Every later unfinished partial
        // stays hidden, so at most one partially streamed item is visible at a time.
        var allTextAreVisible = false
        mutableMarkDownPartialList.forEach { partial ->
            if (partial.isLastStreamingIndex) {
                partial.isVisible = true
            } else {
                if (allTextAreVisible.not()) {
                    partial.isVisible = true
                    allTextAreVisible = true
                } else {
                    partial.isVisible = false
                }
            }
        }

        // A second pass, which only hides items. Once a shown component is still animating its
        // reveal, every partial after it is hidden, including fully streamed ones, until the
        // animation finishes.
        if (ChatExperimentHelper.isRevealAnimationEnabled()) {
            var shouldHideItem = false
            mutableMarkDownPartialList.forEach { partial ->
                val shouldShowItem =
                    partial is DREMarkdownPartial &&
                        partial.isShow &&
                        partial.isRevealAnimating()

                if (shouldShowItem) {
                    shouldHideItem = true
                } else if (shouldHideItem) {
                    partial.isVisible = false
                }
            }
        }
    }
}
