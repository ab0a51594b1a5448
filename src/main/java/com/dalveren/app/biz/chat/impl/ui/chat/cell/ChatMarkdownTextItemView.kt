package com.dalveren.app.biz.chat.impl.ui.chat.cell

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppResources
import com.dalveren.app.infra.utils.DensityUtils as DisplayUtils
import com.ixtefen.android.appkit.tools.helper.Dimensions
import com.dalveren.app.biz.chat.impl.application.ErrorReporter
import com.dalveren.app.biz.chat.impl.chat.markdown.MarkdownRenderer
import com.dalveren.app.biz.chat.impl.chat.markdown.ScrollableTableTextView
import com.dalveren.app.biz.chat.impl.chat.markdown.spans.LinkAwareColorAndHighlightSpan
import com.dalveren.app.biz.chat.impl.chat.ChatExperimentHelper
import com.dalveren.app.biz.chat.impl.data.streaming.ChatStreamingManager
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMarkdownTextMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMarkdownTextStreamingData
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.partial.BaseMarkdownPartial
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.partial.DREMarkdownPartial
import com.dalveren.app.biz.chat.impl.databinding.ChatTextItemLayoutV2Binding
import com.dalveren.app.biz.chat.impl.domain.data.chat.component.ConversationInfoComponent
import com.dalveren.app.biz.chat.impl.ui.chat.ChatComponent
import com.dalveren.app.biz.chat.impl.ui.chat2.ChatItemConfig
import com.dalveren.app.biz.chat.impl.ui.chat2.contextmenu.chatmessage.ChatMessageContextMenu
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatBotEvaluateResponseManager
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatLayoutConfig
import com.dalveren.app.commonbiz.baseui.ui.base.BindableView
import com.dalveren.app.commonbiz.baseui.ui.common.CommonUiRegistry
import com.dalveren.app.commonbiz.baseui.util.HasComponent
import com.dalveren.app.infra.utils.Cache2
import com.dalveren.app.infra.utils.ext.ViewUtilsKt.setVisible
import com.dalveren.plugins.chat.utils.ChatViewUtils
import com.dalveren.plugins.chatinterface.chatparams.ChatParams
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes
import com.dalveren.sdk.modules.chat.models.contextmenu.ContextMenuModel
import com.dalveren.vn.R
import dagger.Lazy

@SuppressLint("ViewConstructor")
class ChatMarkdownTextItemView(
  context: Context,
  private val callback: ChatCellListener?
) : LinearLayout(context),
  BindableView<Any?>, View.OnLongClickListener {

  lateinit var chatBotEvaluateResponseManager: Lazy<ChatBotEvaluateResponseManager>

  lateinit var conversationInfoComponent: ConversationInfoComponent

  lateinit var chatParams: ChatParams

  lateinit var chatItemConfig: ChatItemConfig

  lateinit var chatStreamingMessageManager: Lazy<ChatStreamingManager>

  lateinit var uiEventBus: Cache2

  lateinit var contextMenu: ChatMessageContextMenu

  private var currentMessage: ChatMarkdownTextMessage? = null
    set(value) {
      field = value
    }

  var data: ChatMarkdownTextMessage?
    get() = currentMessage
    set(value) {
      currentMessage = value
    }

  private val binding: ChatTextItemLayoutV2Binding

  class MarkdownSection(
    val container: View,
    val contentView: View
  )

  /**
   * Sections for the current markdown partials; sections whose view type still
   * matches their partial are reused across binds.
   */
  private val markdownSections: MutableList<MarkdownSection> by lazy { mutableListOf() }

  private val markwon: MarkdownRenderer by lazy { MarkwonFactory.getMarkwon(context) }

  init {
    LayoutInflater.from(context).inflate(R.layout.chat_text_item_layout_v2, this)
    binding = ChatTextItemLayoutV2Binding.bind(this)
    orientation = VERTICAL

    ((context as HasComponent<*>).component as ChatComponent).inject(this)
    ChatViewUtils.prepare(binding.chatText)
    // In partial mode each partial gets its own view from syncMarkdownSections, so the single text
    // view is removed and the root gets a 6 dp top margin.
    if (ChatExperimentHelper.isMarkdownPartialEnabled()) {
      removeView(binding.chatText)
      val fl = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      fl.topMargin = DisplayUtils.dpToPx(6)
      layoutParams = fl
    }
  }

  private fun setMarkdownText(text: CharSequence) {

    // Spanned text goes through the markdown renderer so its spans are applied to the view; plain
    // text is set directly.
    if (text is Spanned) {
      markwon.markwon.setParsedMarkdown(binding.chatText, text)
    } else {
      binding.chatText.text = text
    }
  }

  /**
   * Replaces each [LinkAwareColorAndHighlightSpan] in the text with a copy that uses
   * the red bubble highlight background.
   */
  fun applyHighlightSpans(text: CharSequence?) {
    // Spans are swapped in place, so plain non-Spannable text is left untouched.
    if (text !is Spannable) return
    val backgroundColor = AppResources.getColor(R.color.chat_span_highlight_red_bubble_color)
    for (span in text.getSpans(0, text.length, LinkAwareColorAndHighlightSpan::class.java)) {
      val start = text.getSpanStart(span)
      val end = text.getSpanEnd(span)
      val flags = text.getSpanFlags(span)
      // The old span is removed and a copy is set at the same range and flags, keeping its
      // position and behaviour apart from the background.
      text.removeSpan(span)
      text.setSpan(span.withBackgroundColor(backgroundColor), start, end, flags)
    }
  }

  fun bindFullContent(message: ChatMarkdownTextMessage) {
    AppLogger.debug("bindFullContentNew")
    val markDownPartialList = message.markDownPartialList
    syncMarkdownSections(markDownPartialList)
    markDownPartialList.forEachIndexed { index, partial ->
      val section = markdownSections[index]
      setVisible(section.container, partial.isShow)
      when (partial) {
        is DREMarkdownPartial -> {
          (section.container as? RevealAnimationLayout)?.let {
            // A full bind shows the final state: any running reveal is stopped and progress is
            // forced to 1 so the DRE content is never left partly hidden after a non-streaming
            // rebind.
            it.revealAnimator?.cancel()
            it.revealAnimator = null
            if (it.revealProgress != 1f) {
              it.revealProgress = 1f
              it.requestLayout()
            }
          }
          (section.contentView as? DREMarkdownView)?.bind(partial.getChatDREMessage())
        }

        else -> {
          val contentView = section.contentView as? ScrollableTableTextView
          partial.updateUIContent(contentView)
          if (message.isFaqReply) applyHighlightSpans(partial.uiContent)
          setPartialText(partial.uiContent, contentView)
        }
      }
    }
    // Listeners are told after every section has been bound.
    callback?.onChatEvent(ChatCallbackTypes.ChatCallbackEvent)
  }

  override fun bind(data: Any?) {
    // Anything other than a ChatMessage throws here, outside the try, and is not reported.
    data as ChatMessage
    try {
      if (data is ChatMarkdownTextMessage) {
        currentMessage = data
        // Live streaming data for this message takes priority over the stored content; the full
        // content is bound only when streaming is not active.
        val streamingMessage = chatStreamingMessageManager.get()
            .getStreamingData(data.fromUserId, data.messageId)
        if (streamingMessage is ChatMarkdownTextStreamingData &&
          streamingMessage.shouldStreamingContent()
        ) {
          if (ChatExperimentHelper.isMarkdownPartialEnabled()) {
            bindStreamingPartials(streamingMessage)
          } else {
            bindStreamingText(streamingMessage)
          }
          return
        }

        if (ChatExperimentHelper.isMarkdownPartialEnabled()) {
          bindFullContent(data)
        } else {
          val text = data.getText(markwon.markwon, binding.chatText)
          if (data.isFaqReply) applyHighlightSpans(text)
          setMarkdownText(text)
          callback?.onChatEvent(ChatCallbackTypes.ChatCallbackEvent)
        }
      }
    } catch (e: Throwable) {
      // Binding errors are reported and swallowed so one bad message does not break the list.
      ErrorReporter.report(e, e)
    }
  }

  fun bindStreamingText(streamingMessage: ChatMarkdownTextStreamingData) {
    // Rebuilds the streamed text only when requested and clears the request first; the result is
    // cached in uiContent so later binds reuse it. If there is no current message, the bind stops
    // without showing anything.
    val streamingText: CharSequence = if (streamingMessage.isRequestToUpdateContent) {
      streamingMessage.requestUpdateContent = false
      (currentMessage?.getStreamingText(markwon.markwon, binding.chatText, streamingMessage)
        ?: return).also { streamingMessage.uiContent = it }
    } else {
      streamingMessage.uiContent
    }

    // In the retry state the whole text is shown, not just the streamed prefix, and tracking is
    // not started.
    if (streamingMessage.isShouldDisplayRetryUI) {
      setMarkdownText(streamingText)
    } else {
      // Shows only the part streamed so far; an index past the end is clamped, e.g. index 120 on
      // 80 characters shows all 80.
      val streamedIndex = streamingMessage.streamedIndex
      setMarkdownText(
        streamingText.subSequence(
          0,
          if (streamedIndex >= streamingText.length) {
            streamingText.length
          } else {
            streamedIndex
          }
        )
      )
      // The tracking flag is cleared before tracking starts, so each streaming message is tracked
      // once.
      if (streamingMessage.isStartTracking) {
        streamingMessage.setIsStartTracking()
        chatBotEvaluateResponseManager.get().startTracking(streamingMessage)
      }
    }
  }

  fun bindStreamingPartials(streamingMessage: ChatMarkdownTextStreamingData) {
    val markDownPartialList = streamingMessage.streamingPartialHandler.getMarkDownPartialList()
    syncMarkdownSections(markDownPartialList)
    // With reveal animation enabled, all partials are made visible at once.
    if (ChatExperimentHelper.isRevealAnimationEnabled()) {
      // Must run before the loop so isShow is already true when each partial's visibility and
      // reveal are decided below.
      streamingMessage.streamingPartialHandler.setVisible()
    }
    markDownPartialList.forEachIndexed { index, partial ->
      val section = markdownSections[index]
      setVisible(section.container, partial.isShow)
      when (partial) {
        is DREMarkdownPartial -> {
          (section.contentView as? DREMarkdownView)?.bind(partial.getChatDREMessage())
          // Consume shouldAnimateReveal so the reveal animation starts only once.
          if (ChatExperimentHelper.isRevealAnimationEnabled() &&
            partial.isShow && partial.consumeShouldAnimateReveal()
          ) {
            (section.container as? RevealAnimationLayout)?.let { revealAnimationLayout ->
              partial.markRevealAnimationStarted()
              val listener = RevealStartListener(partial)

              // A reveal already running on this layout is cancelled before progress is reset, so
              // two animators never drive the same layout.
              revealAnimationLayout.revealAnimator?.cancel()
              revealAnimationLayout.revealProgress = 0f
              // Measure at known width to get target height
              val targetWidth = revealAnimationLayout.width.let {
                if (it > 0) it else revealAnimationLayout.resources.displayMetrics.widthPixels
              }
              revealAnimationLayout.measure(
                View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
              )
              // The view was just measured AT_MOST the current width (or the screen width while it
              // is 0 before first layout) with unbounded height, so contentHeight is the full
              // revealed height even though revealProgress is 0.
              val targetHeight = revealAnimationLayout.contentHeight
              val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                // Duration scales with height at 0.4 dp per ms, clamped to 400..1000 ms; e.g. 200
                // dp gives 500 ms, 100 dp is raised to 400 ms and 600 dp is capped at 1000 ms. A
                // height of 0 falls back to 700 ms.
                duration = if (targetHeight > 0) {
                  val density = revealAnimationLayout.resources.displayMetrics.density
                  val heightInDp = targetHeight / density
                  (heightInDp / 0.4f)
                    .toLong()
                    .coerceIn(400L, 1000L)
                } else {
                  700L
                }
                interpolator = DecelerateInterpolator()
                addUpdateListener(RevealUpdateListener(revealAnimationLayout))
                addListener(RevealEndListener(listener))
              }
              animator.start()
              revealAnimationLayout.revealAnimator = animator
            }
          }
        }

        else -> {
          val contentView = section.contentView as? ScrollableTableTextView
          // Content is rebuilt per partial while the request flag is still set; the flag is
          // cleared only after the loop so every partial sees it.
          if (streamingMessage.isRequestToUpdateContent) {
            partial.updateUIContent(contentView)
          }

          if (streamingMessage.isShouldDisplayRetryUI) {
            setPartialText(partial.uiContent, contentView)
          } else {
            val text = partial.uiContent
            // A streaming index past the end is clamped to the text length; an index equal to the
            // length shows all of it.
            val streamedIndex = partial.streamingIndex
            setPartialText(
              text.subSequence(
                0,
                if (streamedIndex > text.length) text.length else streamedIndex
              ),
              contentView
            )
          }
        }
      }
    }
    // Cleared here, after all partials were updated, and not inside the loop.
    if (streamingMessage.isRequestToUpdateContent) {
      streamingMessage.requestUpdateContent = false
    }

    if (!streamingMessage.isShouldDisplayRetryUI && streamingMessage.isStartTracking) {
      streamingMessage.setIsStartTracking()
      chatBotEvaluateResponseManager.get().startTracking(streamingMessage)
    }
  }

  fun setPartialText(text: CharSequence, contentView: ScrollableTableTextView?) {
    contentView ?: return
    if (text is Spanned) {
      markwon.markwon.setParsedMarkdown(contentView, text)
    } else {
      contentView.text = text
    }
  }

  /**
   * Syncs markdownSections with the current markDownPartialList.
   *
   * - Leading sections whose view type matches their partial are kept
   * - Sections from the first mismatch onwards are removed
   * - New sections are created for the remaining partials
   * - The root width is updated depending on whether a DRE partial is present
   */
  fun syncMarkdownSections(markDownPartialList: List<BaseMarkdownPartial>) {
    // Counts the leading sections whose view kind (DRE or text) still matches the partial at the
    // same index; only these keep their views, so their state survives a rebind.
    var commonCount = 0
    while (commonCount < markdownSections.size && commonCount < markDownPartialList.size) {
      val section = markdownSections[commonCount]
      when (markDownPartialList[commonCount]) {
        is DREMarkdownPartial -> {
          if (section.contentView !is DREMarkdownView) break
        }
        else -> {
          if (section.contentView !is ScrollableTableTextView) break
        }
      }
      commonCount++
    }

    // Remove sections that no longer match their partials
    while (markdownSections.size > commonCount) {
      // Removal works from the end so the indexes of the kept leading sections do not shift.
      val section = markdownSections.removeAt(markdownSections.lastIndex)
      removeView(section.container)
    }

    // Add new sections — only create views for new partials, never recreate existing ones
    while (markdownSections.size < markDownPartialList.size) {
      // The next partial to build for is always at index markdownSections.size, which keeps
      // sections and partials aligned by index; the bind loops rely on this when they read
      // markdownSections[index].
      val partial = markDownPartialList[markdownSections.size]
      val section = when (partial) {
        is DREMarkdownPartial -> {
          val contentView = DREMarkdownView(context)
          val parentView = if (ChatExperimentHelper.isRevealAnimationEnabled()) {
            // Wrap the DRE view in a RevealAnimationLayout so its reveal can be animated.
            RevealAnimationLayout(context).also { revealAnimationLayout ->
              revealAnimationLayout.addView(
                contentView,
                FrameLayout.LayoutParams(
                  ViewGroup.LayoutParams.WRAP_CONTENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT
                )
              )
            }
          } else {
            FrameLayout(context).apply {
              addView(
                contentView,
                FrameLayout.LayoutParams(
                  ViewGroup.LayoutParams.WRAP_CONTENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT
                )
              )
            }
          }
          addView(
            parentView,
            FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.WRAP_CONTENT,
              FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
              // Only DRE containers get these margins; text sections use the default params from
              // addView.
              bottomMargin = DisplayUtils.dpToPx(6)
              marginStart = Dimensions.MARGIN_START
            }
          )
          MarkdownSection(parentView, contentView)
        }

        else -> {
          // Falls back to a plain ScrollableTableTextView if the inflated layout root is a
          // different type.
          val contentView = LayoutInflater.from(context)
            .inflate(R.layout.chat_text_item_layout_v2_2, this, false)
            .let { it as? ScrollableTableTextView }
            ?: ScrollableTableTextView(context)
          ChatViewUtils.prepare(contentView)
          addView(contentView)
          MarkdownSection(contentView, contentView)
        }
      }
      markdownSections.add(section)
    }

    // Create helper function to check for DREMarkdownPartial
    fun List<BaseMarkdownPartial>.containsDREMarkdownPartial(): Boolean {
      return any { it is DREMarkdownPartial }
    }

    // Update root layout width based on whether we have DREMarkdownPartial
    markDownPartialList.containsDREMarkdownPartial().let {
      // Get and validate layout params
      val params = layoutParams ?: return@let

      // Determine target width based on context
      val targetWidth = if (!it) {
        ViewGroup.LayoutParams.WRAP_CONTENT
      } else {
        // With a DRE partial the root takes a fixed bubble width so the DRE view has a definite
        // width to lay out in; without one it wraps its text.
        ChatLayoutConfig.resolveBubbleWidth(2234, currentMessage?.isRemote == false, false).second
      }

      // Only update if width actually needs to change
      if (params.width != targetWidth) {
        params.width = targetWidth
        layoutParams = params
      }
    }
  }

  override fun onLongClick(v: View?): Boolean {
    try {
      // Returns true with no menu when nothing is bound, so the long press is still consumed.
      val message = currentMessage ?: return true
      CommonUiRegistry.register(this)
      // Copies the original text by default; for a remote translated message showing its
      // translation, the plain translated text is copied instead, and copying is disabled if no
      // translation is available.
      message.textToCopy = message.text
      var canCopy = true
      if (message.isRemote &&
        message.isTranslationEnable &&
        !message.shouldShowOriginalText()
      ) {
        canCopy = if (message.isTranslationAvailable()) {
          message.textToCopy = message.getDeMarkdownedTranslatedText()
          true
        } else {
          false
        }
      }
      // Copy is offered only when there is text to copy.
      canCopy = canCopy && message.textToCopy != null
      val contextMenuModel = ContextMenuModel().apply {
        this.canCopy = canCopy
        primaryOption = chatItemConfig.primaryMenuOption
        secondaryOption = chatItemConfig.secondaryMenuOption
      }
      contextMenu.show(
        context,
        callback?.getChatContentContainer(),
        message,
        contextMenuModel,
        ChatMessageContextMenu.ContextMenuTrigger.LONG_PRESS_ON_BUBBLE
      )
    } catch (e: Throwable) {
      ErrorReporter.report(e, e)
    }

    // Always consumes the long press, even after an error, so no click follows it.
    return true
  }
}
