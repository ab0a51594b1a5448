/*
 * Contract for the object that turns markdown into BaseMarkdownPartial pieces and steps their
 * reveal: setData takes streaming ChatMarkdownTextStreamingData, buildStaticMarkDownPartialList
 * takes a finished ChatMarkdownTextMessage, and getMarkDownPartialList hands the pieces over,
 * while the other calls signal content changes, reveal steps, the end of the list and visibility.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMarkdownTextMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMarkdownTextStreamingData
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.partial.BaseMarkdownPartial

/** Splits a markdown message's text into its text and component partials, and reveals them in order. */
interface IMarkdownPartialHandler {
    fun getMarkDownPartialList(): List<BaseMarkdownPartial>
    fun increaseStreamingIndex()
    fun isRevealAnimationBlocking(): Boolean
    fun rawContentChange()
    fun setData(chatMarkdownTextStreamingData: ChatMarkdownTextStreamingData)
    fun setEndMarkDownPartialList()
    fun buildStaticMarkDownPartialList(message: ChatMarkdownTextMessage)
    fun setVisible()
}
