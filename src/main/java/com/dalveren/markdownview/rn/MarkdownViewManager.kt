package com.dalveren.markdownview.rn

import android.graphics.Typeface
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.core.context.CoreContext
import com.dalveren.markdownview.base.ColorPair
import com.dalveren.markdownview.base.FontStyle
import com.dalveren.markdownview.base.HeadingStyles
import com.dalveren.markdownview.base.ImageStyle
import com.dalveren.markdownview.base.LinkStyle
import com.dalveren.markdownview.base.MarkdownCache
import com.dalveren.markdownview.base.MarkdownRenderer
import com.dalveren.markdownview.base.MarkdownView
import com.dalveren.markdownview.base.QuoteStyle
import com.dalveren.markdownview.base.ReadableMapUtils
import com.dalveren.markdownview.base.StyleParser
import com.dalveren.markdownview.base.StyleUtils
import com.dalveren.markdownview.base.TableStyle
import com.dalveren.markdownview.base.TextStyle
import com.dalveren.markdownview.base.ThematicBreakStyle
import com.dalveren.markdownview.base.plugins.LinkCallback

/** View manager for [ReactMarkdownView]. */
class MarkdownViewManager(private val baseContext: CoreContext? = null) :
    ViewManager<ReactMarkdownView, MarkdownShadowNode>() {

    override fun getName(): String = REACT_CLASS

    override fun createViewInstance(context: ThemedReactContext): ReactMarkdownView {
        // The lambda passed to the renderer reads this variable later, so the view can be handed
        // to the link handler before it exists.
        lateinit var view: ReactMarkdownView
        view = ReactMarkdownView(context, createMarkwonBuilder(context) { view })
        return view
    }

    override fun getShadowNodeClass(): Class<MarkdownShadowNode> =
        MarkdownShadowNode::class.java

    override fun createShadowNodeInstance(): MarkdownShadowNode =
        MarkdownShadowNode()

    override fun updateExtraData(root: ReactMarkdownView, extraData: Any?) {
        // No-op
    }

    override fun onAfterUpdateTransaction(view: ReactMarkdownView) {
        super.onAfterUpdateTransaction(view)

        // Rebuild Markwon if style config changed
        val wasDirty = view.dirty
        if (wasDirty) {
            view.dirty = false
            val config = view.config
            config.style = view.style
            view.markwon = config.buildMarkwon()
        }

        // Handle content update
        var content = view.content
        // Content is consumed once per transaction; a null here means the prop did not change in
        // this batch.
        view.content = null
        val cacheId = view.markdownId
        if (cacheId == view.cacheKey) {
            // Same cache key — check for content change or no content
            if (content != null && content != view.markdownText) {
                // New text that extends the shown text is treated as a streamed append and keeps
                // the reveal position; any other text restarts the reveal from zero.
                val isOpen = content.startsWith(view.markdownText.orEmpty())
                if (!isOpen) view.streamPosition = 0
                view.markdownText = content
                view.renderMarkdown()
                view.scheduleStream()
            } else if (wasDirty) {
                view.renderMarkdown()
                view.applyText()
            }
            return
        }

        // Cache key changed — save old, try restore new
        if (content == null) content = view.markdownText

        // The stream of the previous key must stop before its state is cached, or it would keep
        // advancing under the new key.
        view.removeCallbacks(view.streamRunnable)
        // Saves progress under the old key before it is replaced.
        view.cacheState()
        view.cacheKey = cacheId
        view.markdownText = content

        // Try to restore from cache
        val saved = cacheId?.let { MarkdownCache.cache[it] }
        // A cached entry is reused only while the new content still begins with the cached
        // content; otherwise the saved reveal index could point past or into unrelated text.
        if (saved != null && content.orEmpty().startsWith(saved.content)) {
            view.streamPosition = saved.revealIndex
            view.finished = saved.halted
            view.state = saved.state
        } else {
            // A stale entry for this key is dropped so it cannot be restored later against
            // different content.
            saved?.let { MarkdownCache.cache.remove(cacheId) }
            view.streamPosition = 0
            view.finished = false
            view.state = null
        }

        view.renderMarkdown()
        view.applyText()

        // The restored state is re-emitted with the extra flag set to true.
        view.state?.let { view.setState(it, true) }

        view.scheduleStream()
    }

    override fun onDropViewInstance(view: ReactMarkdownView) {
        // Progress is cached on drop so a new view with the same markdownId can resume it.
        view.cacheState()
        super.onDropViewInstance(view)
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put("onMarkdownClick", MapBuilder.of("registrationName", "onMarkdownClick"))
            .put("onError", MapBuilder.of("registrationName", "onError"))
            .put("onMarkdownContentSizeChange", MapBuilder.of("registrationName", "onMarkdownContentSizeChange"))
            .put("onStateChange", MapBuilder.of("registrationName", "onStateChange"))
            .build()
    }

    override fun getCommandsMap(): Map<String, Int> =
        MapBuilder.of(
            "pause", COMMAND_PAUSE,
            "resume", COMMAND_RESUME,
            "stop", COMMAND_STOP,
            "reset", COMMAND_RESET,
        )

    override fun receiveCommand(root: ReactMarkdownView, commandId: String, args: ReadableArray?) {
        // Accepts both numeric IDs sent as strings and command names; unknown commands are
        // ignored.
        val id = commandId.toIntOrNull() ?: getCommandsMap()[commandId] ?: return
        receiveCommand(root, id, args)
    }

    override fun receiveCommand(root: ReactMarkdownView, commandId: Int, args: ReadableArray?) {
        when (commandId) {
            COMMAND_PAUSE -> {
                // Only a running stream moves to PAUSED; finished is set either way so
                // scheduleStream will not continue it.
                if (root.state == MarkdownView.State.RUNNING) root.setState(MarkdownView.State.PAUSED)
                root.finished = true
                root.removeCallbacks(root.streamRunnable)
            }
            COMMAND_RESUME -> {
                // Resume has effect only after pause or stop set finished.
                if (root.finished) {
                    root.finished = false
                    root.scheduleStream()
                }
            }
            COMMAND_STOP -> {
                if (root.state == MarkdownView.State.RUNNING) root.setState(MarkdownView.State.STOPPED)
                root.finished = true
                root.removeCallbacks(root.streamRunnable)
            }
            COMMAND_RESET -> {
                // Reset restarts the reveal from the beginning and clears finished, whatever the
                // current state.
                root.finished = false
                root.streamPosition = 0
                root.applyText()
                root.scheduleStream()
            }
        }
    }

    private fun createMarkwonBuilder(
        context: ReactContext,
        viewProvider: () -> ReactMarkdownView,
    ): MarkdownRenderer {
        val builderWrapper = MarkdownRenderer(context)
        builderWrapper.imageContext = baseContext
        builderWrapper.linkHandler = LinkClickListener(context, viewProvider)
        return builderWrapper
    }

    // codeStyle { textColor, backgroundColor }
    @ReactProp(name = "codeStyle")
    fun setCodeStyle(view: MarkdownView, style: ReadableMap?) {
        // With the prop removed (null), the ColorPair defaults apply instead of the per-key
        // defaults below.
        val cs = if (style != null) ColorPair(
            textColor = ReadableMapUtils.getIntFromString(0xFFF8FAFC.toInt(), "textColor", style),
            backgroundColor = ReadableMapUtils.getIntFromString(0xFF111827.toInt(), "backgroundColor", style),
        ) else ColorPair()
        view.setCodeStyle(cs)
    }

    // content
    @ReactProp(name = "content")
    fun setContent(view: MarkdownView, content: String?) {
        // A null content prop is stored as an empty string, so a cleared prop still counts as a
        // content change.
        view.content = content.orEmpty()
    }

    // headingStyle { h1, h2, h3, h4, h5, h6 } — each h{N} is a FontStyle with fontSize and lineHeight
    @ReactProp(name = "headingStyle")
    fun setHeadingStyle(view: MarkdownView, style: ReadableMap?) {
        // Each heading level falls back to its own size and line height when its key is missing or
        // unparseable.
        val hs = if (style != null) {
            val df1 = FontStyle(fontSize = 18, lineHeight = 24)
            val df2 = FontStyle(fontSize = 16, lineHeight = 22)
            val df3 = FontStyle(fontSize = 14, lineHeight = 20)
            val df4 = FontStyle(fontSize = 12, lineHeight = 18)
            val df5 = FontStyle(fontSize = 10, lineHeight = 16)
            val df6 = FontStyle(fontSize = 8, lineHeight = 14)
            HeadingStyles(
                heading1 = ReadableMapUtils.getMap(style, "h1")?.let { StyleParser.parseStyle(it, df1) } ?: df1,
                heading2 = ReadableMapUtils.getMap(style, "h2")?.let { StyleParser.parseStyle(it, df2) } ?: df2,
                heading3 = ReadableMapUtils.getMap(style, "h3")?.let { StyleParser.parseStyle(it, df3) } ?: df3,
                heading4 = ReadableMapUtils.getMap(style, "h4")?.let { StyleParser.parseStyle(it, df4) } ?: df4,
                heading5 = ReadableMapUtils.getMap(style, "h5")?.let { StyleParser.parseStyle(it, df5) } ?: df5,
                heading6 = ReadableMapUtils.getMap(style, "h6")?.let { StyleParser.parseStyle(it, df6) } ?: df6,
            )
        } else HeadingStyles()
        view.setHeadingStyle(hs)
    }

    // imageStyle { blockWidth, blockHeight, inlineWidth, inlineHeight, countPerRow }
    @ReactProp(name = "imageStyle")
    fun setImageStyle(view: MarkdownView, style: ReadableMap?) {
        val imgStyle = if (style != null) ImageStyle(
            blockWidth = ReadableMapUtils.getIntOrDefault(300, "blockWidth", style),
            blockHeight = ReadableMapUtils.getIntOrDefault(300, "blockHeight", style),
            inlineWidth = ReadableMapUtils.getIntOrDefault(0, "inlineWidth", style),
            inlineHeight = ReadableMapUtils.getIntOrDefault(0, "inlineHeight", style),
            countPerRow = ReadableMapUtils.getIntOrDefault(1, "countPerRow", style),
        ) else ImageStyle()
        view.setImageStyle(imgStyle)
    }

    // linkStyle { textColor, icon, underline }
    @ReactProp(name = "linkStyle")
    fun setLinkStyle(view: MarkdownView, style: ReadableMap?) {
        val linkStyle = if (style != null) LinkStyle(
            color = ReadableMapUtils.getIntFromString(0xFF4080EE.toInt(), "textColor", style),
            url = ReadableMapUtils.getNonEmptyString(style, "icon"),
            underlined = if (style.hasKey("underline") && !style.isNull("underline")) {
                // A value of the wrong type reads as false instead of throwing.
                runCatching { style.getBoolean("underline") }.getOrDefault(false)
            } else false,
        ) else LinkStyle()
        view.setLinkStyle(linkStyle)
    }

    // markdownId
    @ReactProp(name = "markdownId")
    fun setMarkdownId(view: MarkdownView, markdownId: String?) {
        view.markdownId = markdownId
    }

    // quoteStyle { textColor, textSize, lineHeight, stripeColor, stripeWidth, gap }
    @ReactProp(name = "quoteStyle")
    fun setQuoteStyle(view: MarkdownView, style: ReadableMap?) {
        val quoteStyle = if (style != null) QuoteStyle(
            textColor = ReadableMapUtils.getIntFromString(0xFF8A8A8A.toInt(), "textColor", style),
            textSize = ReadableMapUtils.getIntOrDefault(12, "textSize", style),
            lineHeight = ReadableMapUtils.getIntOrDefault(16, "lineHeight", style),
            stripColor = ReadableMapUtils.getIntFromString(0xFFD9D9D9.toInt(), "stripeColor", style),
            stripeWidth = ReadableMapUtils.getIntOrDefault(3, "stripeWidth", style).coerceAtLeast(0),
            gap = ReadableMapUtils.getIntOrDefault(8, "gap", style).coerceAtLeast(0),
        ) else QuoteStyle()
        view.setQuoteStyle(quoteStyle)
    }

    // streamEnabled, default: false
    @ReactProp(name = "streamEnabled", defaultBoolean = false)
    fun setStreamEnabled(view: MarkdownView, streamEnabled: Boolean) {
        view.streamEnabled = streamEnabled
    }

    // streamIntervalMs, default: 100
    @ReactProp(name = "streamIntervalMs", defaultInt = 100)
    fun setStreamIntervalMs(view: MarkdownView, streamIntervalMs: Int) {
        view.setStreamIntervalMs(streamIntervalMs)
    }

    // streamCharsPerTick, default: 100
    @ReactProp(name = "streamCharsPerTick", defaultInt = 100)
    fun setStreamCharsPerTick(view: MarkdownView, streamCharsPerTick: Int) {
        view.streamCharsPerTick = streamCharsPerTick
    }

    // tableStyle { headerTextColor, headerBackgroundColor, borderColor }
    @ReactProp(name = "tableStyle")
    fun setTableStyle(view: MarkdownView, style: ReadableMap?) {
        val tblStyle = if (style != null) TableStyle(
            headerTextColor = ReadableMapUtils.getIntFromString(0xDE000000.toInt(), "headerTextColor", style),
            headerBackgroundColor = ReadableMapUtils.getIntFromString(0xFFF5F7FA.toInt(), "headerBackgroundColor", style),
            borderColor = ReadableMapUtils.getIntFromString(0xFFD8DEE8.toInt(), "borderColor", style),
        ) else TableStyle()
        view.setTableStyle(tblStyle)
    }

    // textStyle { textColor, textSize, lineHeight, fontFamily, fontWeight }
    @ReactProp(name = "textStyle")
    fun setTextStyle(view: MarkdownView, style: ReadableMap?) {
        val textStyle = if (style != null) {
            val typeface = Typeface.DEFAULT
            val family = ReadableMapUtils.getNonEmptyString(style, "fontFamily")
            val weight = ReadableMapUtils.getIntOrDefault(400, "fontWeight", style)
            TextStyle(
                textColor = ReadableMapUtils.getIntFromString(0xDE000000.toInt(), "textColor", style),
                textSize = ReadableMapUtils.getIntOrDefault(15, "textSize", style),
                lineHeight = ReadableMapUtils.getIntOrDefault(20, "lineHeight", style),
                typeface = StyleUtils.loadTypeface(view.context, weight, family),
                fontFamily = family,
            )
        } else TextStyle()
        view.setTextStyle(textStyle)
    }

    // thematicBreakStyle { color }
    @ReactProp(name = "thematicBreakStyle")
    fun setThematicBreakStyle(view: MarkdownView, style: ReadableMap?) {
        val tbStyle = if (style != null) ThematicBreakStyle(
            breakColor = ReadableMapUtils.getIntFromString(0xFFD9D9D9.toInt(), "color", style),
        ) else ThematicBreakStyle()
        view.setThematicBreakStyle(tbStyle)
    }

    companion object {
        const val REACT_CLASS = "RNMarkdownView"

        // Command IDs
        private const val COMMAND_PAUSE = 1
        private const val COMMAND_RESUME = 2
        private const val COMMAND_STOP = 3
        private const val COMMAND_RESET = 4

        /**
         * Public entry point; the lambda resolves the view at click time, after construction.
         */
        @JvmStatic
        fun dispatchMarkdownEvent(
            viewProvider: () -> ReactMarkdownView,
            reactContext: ReactContext,
            type: LinkCallback.LinkClickTarget,
            link: String,
            resultUri: String,
        ) {
            sendLinkClickEvent(viewProvider, reactContext, type, link, resultUri)
        }

        @JvmStatic
        private fun sendLinkClickEvent(
            viewProvider: () -> ReactMarkdownView,
            reactContext: ReactContext,
            type: LinkCallback.LinkClickTarget,
            link: String,
            resultUri: String,
        ) {
            val view = viewProvider()
            val viewId = view.id
            // The event is dropped when no dispatcher exists for the tag.
            UIManagerHelper.getEventDispatcherForReactTag(reactContext, viewId)?.dispatchEvent(
                MarkdownClickEvent(viewId, type, link, resultUri)
            )
        }
    }
}
