/*
 * Shows a long-press dialog for a chat message, whose single item copies the message's text.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.sdk.modules.chat.models.contextmenu.ContextMenuModel
import com.dalveren.vn.R

/**
 * The long-press menu of a chat message: copy, when the model allows it, puts the message's text
 * to copy on the clipboard.
 */
class ChatMessageContextMenu {

    enum class ContextMenuTrigger { LONG_PRESS_ON_BUBBLE }

    fun show(
        context: Context,
        anchor: View?,
        message: ChatMessage,
        model: ContextMenuModel,
        trigger: ContextMenuTrigger
    ) {
        // Copy is the only entry, so a model that forbids copying shows no dialog at all.
        if (!model.canCopy) return
        AlertDialog.Builder(context)
            .setItems(arrayOf(context.getString(R.string.chat_context_menu_copy))) { _, _ ->
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies message.textToCopy as plain text with no label, replacing what the
                // clipboard held.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, message.textToCopy))
            }
            .show()
    }
}
