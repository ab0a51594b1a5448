package com.dalveren.chat.sdk.ui.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dalveren.chat.sdk.databinding.ChatActionBarBinding
import com.dalveren.chat.sdk.ui.util.ResourceUtils
import com.dalveren.design.tokens.DSLTextView
import com.dalveren.design.tokens.extension.setFont
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatRoomChatTagConfig
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatRoomIconTagConfig
import com.dalveren.vn.R

/**
 * Horizontal action bar with a home button, a title block and a row of action views keyed by
 * string. The setters return this so calls can be chained.
 */
class ChatActionBar(context: Context) : LinearLayout(context) {

    interface ActionClickListener {
        fun onActionClick(key: String)
    }

    interface ContainerClickListener {
        fun onClick()
    }

    interface DropDownItemClickListener {
        fun onDropDownItemClick(id: String, value: String)
    }

    interface DropDownVisibilityChangeListener {
        fun onDropDownVisibilityChanged(key: String, isVisible: Boolean)
    }

    sealed class ActionItem {
        abstract val key: String

        data class Icon @JvmOverloads constructor(
            override val key: String,
            val drawableRes: Int?,
            val drawable: Drawable? = null,
            val disableDrawableRes: Int? = null
        ) : ActionItem()

        data class Text(
            override val key: String,
            val label: String
        ) : ActionItem()

        data class DropDown(
            override val key: String,
            val drawableRes: Int,
            val dropDownItemList: List<DropDownPopup.Item>
        ): ActionItem()
    }

    var containerClickListener: ContainerClickListener? = null

    var actionClickListener: ActionClickListener? = null

    private var actionItems = listOf<ActionItem>()

    private var dropDownExpanded: Boolean = false

    var dropDownVisibilityChangeListener: DropDownVisibilityChangeListener? = null

    var dropDownItemClickListener: DropDownItemClickListener? = null

    private val binding: ChatActionBarBinding

    private val actionBarHeight: Int = ResourceUtils.getDimensionPixelSize(R.dimen.cpl_action_bar_height)

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_sdk_action_bar_layout, this)

        this.binding = ChatActionBarBinding.bind(this)

        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            actionBarHeight
        )

        this.setBackgroundColor(ResourceUtils.getColor(R.color.white))

        this.orientation = HORIZONTAL

        binding.homeBtn.setOnClickListener {
            onHomeButtonClick?.invoke(it)
        }

        binding.titleTextContainer.setOnClickListener {
            containerClickListener?.onClick()
        }
    }

    val searchView: ChatSearchView
        get() = binding.searchView

    val titleContainer: RelativeLayout
        get() = binding.titleContainer

    val titleHeadingContainer: LinearLayout
        get() = binding.titleHeadingContainer

    val titleText: AppCompatTextView
        get() = binding.titleText

    val titleTextContainer: LinearLayout
        get() = binding.titleTextContainer

    private var onHomeButtonClick: ((View) -> Unit)? = null

    /**
     * Adding an item whose key is already present does nothing, not even a rebuild. Otherwise the
     * whole action row is torn down and rebuilt in insertion order, so every badge is reset to 0
     * and any disabled state set by disableAction is lost.
     */
    fun addAction(item: ActionItem): ChatActionBar {
        if (item.key !in actionItems.map { it.key }) {
            // The list is replaced, not mutated, so the key check above always runs against the
            // items already shown.
            actionItems = actionItems + item
            binding.actionContainer.removeAllViews()
            actionItems.forEach {
                val actionView = when (it) {
                    is ActionItem.Icon -> {
                        ImageButton(context).apply {
                            setBackgroundResource(R.drawable.chat_sdk_action_bar_button_background)
                            setOnClickListener { view ->
                                actionClickListener?.onActionClick(it.key)
                            }
                            layoutParams = ViewGroup.LayoutParams(
                                dp2px(44f),
                                dp2px(56f))
                        }
                    }

                    is ActionItem.Text -> {
                        TextView(context).apply {
                            setPadding(dp2px(10f), 0, dp2px(10f), 0)
                            setTextColor(ContextCompat.getColor(context, R.color.primary))
                            gravity = Gravity.CENTER_VERTICAL
                            setFont(DSLTextView.Large)
                            setOnClickListener { view ->
                                actionClickListener?.onActionClick(it.key)
                            }
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(56f)
                            )
                        }
                    }
                    is ActionItem.DropDown -> {
                        DropDownPopup(context, it.dropDownItemList).apply {
                            onItemClickListener = { key, value ->
                                dropDownItemClickListener?.onDropDownItemClick(key, value)
                            }
                            dropDownVisibilityChangeListener = object : DropDownPopup.OnVisibilityChangeListener {
                                override fun onVisibilityChanged(isVisible: Boolean) {
                                    this@ChatActionBar.dropDownVisibilityChangeListener?.onDropDownVisibilityChanged(it.key, isVisible)
                                }
                            }
                        }.run {
                            ImageButton(context).apply {
                                setBackgroundResource(R.drawable.chat_sdk_action_bar_button_background)
                                setImageResource(it.drawableRes)
                                setOnClickListener(DropDownClickListener(this@run))
                                layoutParams = ViewGroup.LayoutParams(
                                    dp2px(44f),
                                    dp2px(56f))
                            }
                        }
                    }
                }.apply {
                    // The inner view is tagged so it can be found again within its wrapper. The
                    // wrapper itself carries the item key as its tag.
                    tag = ACTION_VIEW_TAG
                }

                FrameLayout(context).apply {
                    // disableAction looks the wrapper up by this key tag, so keys must not collide
                    // with ACTION_VIEW_TAG or BADGE_VIEW_TAG.
                    tag = it.key
                    setBackgroundResource(R.drawable.chat_sdk_action_bar_button_background)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    BadgeView(context)
                        .apply {
                            applyDefaultStyle()
                            tag = BADGE_VIEW_TAG
                        }.apply {
                            val layoutParams =
                                FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    gravity = Gravity.END or Gravity.TOP
                                    topMargin = 10f.dpToPx().toInt()
                                    rightMargin = 4f.dpToPx().toInt()
                                }
                            this.layoutParams = layoutParams
                        }.let { badgeView ->
                            addView(actionView)
                            addView(badgeView)
                        }
                }.run {
                    findViewWithTag<View?>(ACTION_VIEW_TAG)?.let { actionView ->
                        when (it) {
                            is ActionItem.Text -> {
                                (actionView as TextView).apply {
                                    // The Text item's label is put on the view here.
                                    text = it.label
                                }
                            }
                            is ActionItem.Icon -> {
                                (actionView as ImageButton).apply {
                                    // An explicit drawable wins over drawableRes. If both are
                                    // null, the button has no image.
                                    it.drawable?.let { setImageDrawable(it) }
                                        ?: run { it.drawableRes?.let { setImageResource(it) } }
                                }
                            }
                            is ActionItem.DropDown -> {
                                (actionView as ImageButton)
                            }
                        }
                    }

                    findViewWithTag<BadgeView>(BADGE_VIEW_TAG)?.apply {
                        number = 0
                    }
                    binding.actionContainer.addView(this)
                }
            }
            // The trailing gap is 2dp when actions exist and 12dp when there are none. For
            // example, at density 3 that is 6px or 36px. The container is never empty at this
            // point, because an item was just added.
            binding.trailingSpace.layoutParams.width =
                (if (binding.actionContainer.childCount > 0) 2f.dpToPx() else 12f.dpToPx()).toInt()
        }
        return this
    }

    /**
     * Unknown keys and DropDown items are ignored. Only the wrapper and the inner view are made
     * non-clickable; their click listeners stay attached.
     */
    fun disableAction(key: String): ChatActionBar{
        actionItems.find { it.key == key } ?.also { actionItem ->
            binding.actionContainer.findViewWithTag<ViewGroup>(key)?.run {
                findViewWithTag<View>(ACTION_VIEW_TAG)?.let { actionView ->
                    // Disable the whole container of action bar row
                    this.isClickable = false
                    when(actionItem) {
                        is ActionItem.Icon -> {
                            (actionView as ImageButton).apply {
                                actionItem.disableDrawableRes?.let {
                                    setImageResource(it)
                                }
                                isClickable = false
                                // Removing the background also removes the pressed-state feedback
                                // for the disabled button.
                                background = null
                            }
                        }
                        is ActionItem.Text -> {
                            (actionView as TextView).apply {
                                isClickable = false
                                background = null
                            }
                        }
                        else -> { }
                    }
                }
            }
        }

        return this
    }

    fun setLeadingVisible(isVisible: Boolean): ChatActionBar {
        binding.ivMute.visibility = if (isVisible) VISIBLE else GONE
        return this
    }

    fun setSubNameText(text: String?): ChatActionBar {
        // Null is treated as empty, which hides the view.
        val editText = text ?: ""
        binding.subNameText.visibility = if (editText.isNotEmpty()) VISIBLE else GONE
        binding.subNameText.text = editText
        return this
    }

    fun setSubTitleWithAction(text: String?, clickAction: () -> Unit, isClickable: Boolean): ChatActionBar {
        // Blank text hides the container but is still assigned. The click state below is applied
        // either way.
        binding.subTitleContainer.visibility = if (text != null && text.isNotBlank()) VISIBLE else GONE
        binding.subTitleText.text = text ?: ""
        if (isClickable) {
            binding.subTitleContainer.isClickable = true
            binding.subTitleContainer.setOnClickListener {
                clickAction()
            }
            binding.subTitleClickableIcon.visibility = VISIBLE
        } else {
            // The listener is cleared first, because setOnClickListener makes a view clickable
            // again.
            binding.subTitleContainer.setOnClickListener(null)
            binding.subTitleContainer.isClickable = false
            binding.subTitleClickableIcon.visibility = GONE
        }
        return this
    }

	fun setTitle(title: String?, tagInfoConfig: BizChatRoomChatTagConfig? = null, tagIconConfig: BizChatRoomIconTagConfig? = null): ChatActionBar {
        binding.titleText.apply {
            // A blank title is hidden, but the text is still set so it reads back as given.
            visibility = if (title != null && title.isNotBlank()) VISIBLE else GONE
            text = title
        }

        // Icon Tag
        if (tagIconConfig != null) {
            binding.ivChatTagIcon.apply {
                visibility = VISIBLE
                setImageResource(tagIconConfig.tagIcon)
            }
        } else {
            binding.ivChatTagIcon.visibility = GONE
        }

        // Chat Tag Text Info
        if (tagInfoConfig?.text?.isBlank() == false) {
            tagInfoConfig.apply {
                binding.tvChatTag.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, tagInfoConfig.textSize)
                    layoutParams = (this.layoutParams as ViewGroup.LayoutParams).apply {
                        height = heightSize
                    }
                    binding.chatTextTagContainer.strokeWidth = strokeWidth
                    binding.chatTextTagContainer.cornerRadius = cornerRadius
                    text = tagInfoConfig.text
                    // A colour resource of 0 means keep the current text colour.
                    // ContextCompat.getColor would fail on resource 0.
                    if (textColor != 0) {
                        setTextColor(ContextCompat.getColor(context,
                            textColor
                        ))
                    }

                }
                // A stroke colour resource of 0 gives a transparent stroke instead of a resource
                // lookup.
                val strokeColor = if (tagInfoConfig.strokeColor != 0) ContextCompat.getColor(context,
                    tagInfoConfig.strokeColor
                ) else Color.TRANSPARENT
                binding.chatTextTagContainer.strokeColor = strokeColor
                binding.chatTextTagContainer.visibility = VISIBLE
            }

        } else {
            binding.chatTextTagContainer.visibility = GONE
        }

        return this
    }

    fun setOnClickHomeButton(listener: (View) -> Unit) {
        onHomeButtonClick = listener
    }

    fun setSearchPlaceholder(placeholder: String) {
        binding.searchView.setPlaceHolder(placeholder)
    }

    /**
     * This uses system display density rather than the view's context resources. Fractions are
     * truncated; for example, 44dp at density 2.75 is 121px.
     */
    private fun dp2px(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * This is the same conversion as dp2px without truncation, so callers round it themselves.
     */
    fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

	companion object {
        const val NO_ID: Int = 0

		const val ACTION_VIEW_TAG = "ACTION_VIEW_TAG"

        private const val BADGE_VIEW_TAG = "BADGE_VIEW_TAG"
	}
}
