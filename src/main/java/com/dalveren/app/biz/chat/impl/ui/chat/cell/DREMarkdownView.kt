/*
 * Shows a DRE message's hint text in a single TextView inside a frame.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.cell

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.dalveren.app.data.viewmodel.chat.ChatDREMessage

/**
 * A DRE component of a markdown reply. The DRE renderer is not in the tree: the view shows the
 * message's text as the DRE config resolves it ([ChatDREMessage.getHintText]).
 */
class DREMarkdownView(context: Context) : FrameLayout(context) {

    /**
     * The TextView is made and added as the only child when the view is built, so bind only has to
     * update its text.
     */
    private val text = TextView(context).also { addView(it) }

    fun bind(message: ChatDREMessage?) {
        // A null message or a null hint writes an empty string, so a reused view drops the text of
        // its last message.
        text.text = message?.hintText ?: ""
    }
}
