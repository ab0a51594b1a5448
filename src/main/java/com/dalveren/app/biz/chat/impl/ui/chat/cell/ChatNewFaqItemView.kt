package com.dalveren.app.biz.chat.impl.ui.chat.cell

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.app.biz.chat.impl.data.streaming.UIStreamingMsgHandler
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatNewFaqMessage
import com.dalveren.app.biz.chat.impl.databinding.ChatFaqEntryItemBinding
import com.dalveren.app.biz.chat.impl.databinding.ChatNewFaqItemBinding
import com.dalveren.app.biz.chat.impl.ui.base.ChatMessageView
import com.dalveren.app.biz.chat.impl.ui.chat.ChatComponent
import com.dalveren.app.biz.chat.impl.ui.chat.cell.chatlabel.TranslatableChatLabel
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatItemConfig
import com.dalveren.app.biz.chat.impl.ui.subaccount.ui.chatroom.sdk.data.viewmodel.ChatRoomViewModel
import com.dalveren.app.commonbiz.baseui.ui.base.BindableView
import com.dalveren.app.commonbiz.baseui.util.HasComponent
import com.dalveren.app.infra.utils.Cache2
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes
import com.dalveren.vn.R
import dagger.Lazy
import javax.inject.Inject

@SuppressLint("ViewConstructor")
class ChatNewFaqItemView(
  context: Context,
  private val chatCellListener: ChatCellListener?
) : LinearLayout(context),
  BindableView<Any?>,
  ChatMessageView {

  @Inject
  lateinit var eventBus: Cache2

  @Inject
  lateinit var chatItemConfig: ChatItemConfig

  @Inject
  lateinit var iUIStreamingMsgHandler: Lazy<UIStreamingMsgHandler>

  private val binding: ChatNewFaqItemBinding

  init {
    LayoutInflater.from(context).inflate(R.layout.chat_new_faq_item_layout, this)
    binding = ChatNewFaqItemBinding.bind(this)
    ((context as HasComponent<*>).component as ChatComponent).inject(this)
    orientation = VERTICAL
  }

  override fun bind(data: Any?) {
    // A non-ChatMessage argument throws here, while any other ChatMessage subtype returns below
    // without clearing the list.
    data as ChatMessage?

    if (data !is ChatNewFaqMessage) {
      return
    }

    // Cleared before the streaming check so a recycled cell never keeps entry rows from a previous
    // message, even when the streaming handler takes over.
    binding.list.removeAllViews()

    // nothing more to do when the streaming handler takes care of this message
    if(iUIStreamingMsgHandler.get().handleStreamingMessage(data, binding.tvTitle)) {
      return
    }

    // Translated text is used only for remote messages with a translation and when the original is
    // not requested; a null translation leaves the row blank.
    val shouldShowTranslation = data.isTranslationAvailable && data.isRemote

    chatCellListener?.let { listener ->
      if (data.chatLabel is TranslatableChatLabel) {
        listener.setTranslationVisible(!data.shouldShowOriginalText())
      }
    }

    binding.tvTitle.text = when (shouldShowTranslation && !data.shouldShowOriginalText()) {
      true -> data.translationInfo?.translatedText
      else -> data.text
    }

    val inflater = LayoutInflater.from(context)

    data.entries.forEach { item ->
      val entry = ChatFaqEntryItemBinding.inflate(inflater, binding.list, false)
      entry.root.let {
        val button = it
        val textView = entry.entryText

        // Muted color when translation is enabled or the message is local; otherwise entries use
        // the action color.
        val color = if (chatItemConfig.isTranslationEnabled || !data.isRemote) {
          ResourceUtils.getColor(R.color.black65)
        } else {
          ResourceUtils.getColor(R.color.chat_action_positive_text_color)
        }

        textView.setTextColor(color)

        textView.text = when (shouldShowTranslation && !data.shouldShowOriginalText()) {
          true -> item.translationInfo?.translatedText
          else -> item.text
        }

        val value = ChatFaqEntryAction(item, data)
        button.setOnClickListener(FaqClickListener(data, value))
        binding.list.addView(button)
      }
    }

    if (data.chatBotEntries.isNotEmpty()) {
      // The section header appears only when both lists are non-empty, so a chatbot-only message
      // shows no divider title.
      if (data.entries.isNotEmpty()) {
        // section header between the faq entries and the chatbot entries
        val title = ResourceUtils.getString(R.string.sp_chat_faq_chatbot_section_title_secondary)
        val headerView = inflater.inflate(R.layout.chat_faq_chatbot_intent_header_layout, binding.list, false)
        val foundTitle: View? = headerView.findViewById(R.id.title)
        // Throws if the header layout lacks R.id.title, failing fast on a broken layout.
        val titleView = foundTitle as AppCompatTextView?
          ?: throw NullPointerException("Missing required view with ID: " + headerView.resources.getResourceName(R.id.title))
        val headerRoot = headerView as LinearLayout
        titleView.text = title
        binding.list.addView(headerRoot)
      }

      data.chatBotEntries.forEach { item ->
        val entry = ChatFaqEntryItemBinding.inflate(inflater, binding.list, false)
        entry.root.let {
          val button = it
          val textView = entry.entryText

          val color = if (chatItemConfig.isTranslationEnabled || !data.isRemote) {
            ResourceUtils.getColor(R.color.black65)
          } else {
            ResourceUtils.getColor(R.color.chat_action_positive_text_color)
          }

          textView.setTextColor(color)

          textView.text = when (shouldShowTranslation && !data.shouldShowOriginalText()) {
            true -> item.translationInfo?.translatedText
            else -> item.text
          }

          val action = ChatBotEntryAction(item, data)
          button.setOnClickListener(FaqClickListener(data, action))
          binding.list.addView(button)
        }
      }
    }

    // Sent only after a full bind; early returns for other message types or streamed messages skip
    // it.
    chatCellListener?.onChatEvent(ChatCallbackTypes.ChatCallbackEvent.FAQ_BOUND)
  }

  override fun getColorInfo(): ChatMessageView.ColorInfo? {
    return null
  }

  override fun getStyle(roomViewModel: ChatRoomViewModel): ChatMessageView.ChatBubbleInfo {
    // Bubble styling is anchored to the title view.
    return ChatMessageView.ChatBubbleInfo(binding.tvTitle, true)
  }
}
