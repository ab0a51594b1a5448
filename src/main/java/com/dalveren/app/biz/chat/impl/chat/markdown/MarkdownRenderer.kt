package com.dalveren.app.biz.chat.impl.chat.markdown

import io.noties.markwon.Markwon

/**
 * The chat's assembled markdown renderer; its cells parse and set text through [markwon].
 */
class MarkdownRenderer(@JvmField val markwon: Markwon)
