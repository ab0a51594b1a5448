package com.dalveren.app.biz.chat.impl.ui.chat.cell

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.dalveren.app.biz.chat.impl.chat.chatroom.ChatRoomViewInflater
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatFaqMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.databinding.ChatFaqCategoryItemBinding
import com.dalveren.app.biz.chat.impl.databinding.ChatFaqEntryItemBinding
import com.dalveren.app.biz.chat.impl.databinding.ChatFaqItemBinding
import com.dalveren.app.biz.chat.impl.ui.base.ChatMessageView
import com.dalveren.app.biz.chat.impl.ui.chat.ChatComponent
import com.dalveren.app.biz.chat.impl.ui.subaccount.ui.chatroom.sdk.data.viewmodel.ChatRoomViewModel
import com.dalveren.app.commonbiz.baseui.ui.base.BindableView
import com.dalveren.app.commonbiz.baseui.util.HasComponent
import com.dalveren.app.infra.utils.Cache2
import com.dalveren.protocol.action.FaqInfo
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes
import com.dalveren.vn.R

import javax.inject.Inject

@SuppressLint("ViewConstructor")
public class FaqItemView(
    context: Context,
    private val chatCallback: ChatCellListener?,
) : LinearLayout(context), BindableView<Any>, ChatMessageView {

    class FaqCategoryViewHolder(
        context: Context,
        view: ViewGroup,
        category: ChatFaqMessage.ChatFaqCategory,
        eventBus: Cache2,
        faqInfo: FaqInfo?,
        isRemote: Boolean,
    ) {
        /**
         * Inflated with the parent for layout params but not attached, so the root is added to the
         * category container by bind.
         */
        val binding: ChatFaqCategoryItemBinding = ChatFaqCategoryItemBinding.bind(
            // inflate layout
            LayoutInflater.from(context)
                .inflate(R.layout.chat_faq_category_item_layout, view, false)
        ).also { binding ->
            binding.categoryText.text = category.title
            // One entry row is inflated per FAQ entry; an empty list leaves the entry layout with
            // no children.
            category.faqEntries.forEachIndexed { _, entry ->
                val entryBinding = ChatFaqEntryItemBinding.bind(
                    LayoutInflater.from(context)
                        .inflate(R.layout.chat_faq_entry_item_layout, view, false)
                )
                entryBinding.entryText.text = entry.text
                // Each entry gets its own listener holding the shared faqInfo, that entry and
                // isRemote.
                entryBinding.root.setOnClickListener(
                    FaqEntryClickListener(faqInfo, entry, isRemote)
                )
                binding.entryLayout.addView(entryBinding.root)
            }
            // The toggle listener gets this holder, so whatever is assigned to clickListener later
            // still applies.
            binding.categoryContainer.setOnClickListener(
                FaqCategoryToggleListener(this)
            )
        }

        /**
         * Set by the owning view after construction; it stays null until then.
         */
        var clickListener: ((FaqCategoryViewHolder) -> Unit)? = null

        /**
         * Expanded shows the entries and turns the arrow 180 degrees; collapsed hides them with
         * GONE, so they take no space, and turns the arrow back to 0.
         */
        fun setExpanded(isExpanded: Boolean) {
            binding.apply {
                if (isExpanded) {
                    entryLayout.visibility = View.VISIBLE
                    expandImv.rotation = 180f
                } else {
                    entryLayout.visibility = View.GONE
                    expandImv.rotation = 0f
                }
            }
        }
    }

    private val binding: ChatFaqItemBinding
    var categoryHolder: FaqCategoryViewHolder? = null

    private val categoryClickHandler: (FaqCategoryViewHolder) -> Unit = FaqCategoryClickHandler(this)

    @Inject lateinit var eventBus: Cache2

    /**
     * Both branches attach the layout to this view before binding, because bind(this) looks up
     * child views on this.
     */
    init {
        if (ChatRoomViewInflater.isEnabled) {
            ChatRoomViewInflater.inflate(context, R.layout.chat_faq_item_layout, this, true)
            binding = ChatFaqItemBinding.bind(this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.chat_faq_item_layout, this)
            binding = ChatFaqItemBinding.bind(this)
        }
        ((context as HasComponent<*>).component as ChatComponent).inject(this)
        // Category rows are stacked top to bottom.
        orientation = VERTICAL
    }

    /**
     * Data that is not a ChatMessage throws a cast error; a ChatMessage that is not a
     * ChatFaqMessage leaves the view as it was.
     */
    override fun bind(data: Any) {
        val message = data as ChatMessage
        if (message is ChatFaqMessage) {
            binding.apply {
                title.text = message.text
                // Recycled views would otherwise keep the rows of the previous message.
                categoryContainer.removeAllViews()
                for (category in message.faqCategories) {
                    FaqCategoryViewHolder(
                        context,
                        this@FaqItemView,
                        category,
                        eventBus,
                        message.faqInfo,
                        message.isRemote
                    ).let {
                        it.clickListener = categoryClickHandler
                        categoryContainer.addView(it.binding.root)
                    }
                }
            }
            // Fires on every bind of a FAQ message, including a rebind of the same message.
            chatCallback?.onChatEvent(ChatCallbackTypes.ChatCallbackEvent)
        }
    }

    override fun getStyle(viewModel: ChatRoomViewModel):
        ChatMessageView.ChatBubbleInfo = ChatMessageView.ChatBubbleInfo(binding.title, true)

    override fun getColorInfo(): ChatMessageView.ColorInfo? = null
}
