package com.dalveren.markdownviewv2.rn

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.bridge.ReactContext
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.shopee.react.uimanager.UIManagerHelper
import com.facebook.shopee.react.uimanager.ViewManager
import com.dalveren.core.context.CoreContext
import com.dalveren.markdownviewv2.base.MarkdownView as BaseMarkdownView
import com.dalveren.markdownviewv2.base.CodeStyle
import com.dalveren.markdownviewv2.base.ColorHolder
import com.dalveren.markdownviewv2.base.HeadingLevel
import com.dalveren.markdownviewv2.base.HeadingStyle
import com.dalveren.markdownviewv2.base.ImageStyle
import com.dalveren.markdownviewv2.base.LinkStyle
import com.dalveren.markdownviewv2.base.MarkdownCache
import com.dalveren.markdownviewv2.base.MarkwonFactory
import com.dalveren.markdownviewv2.base.QuoteStyle
import com.dalveren.markdownviewv2.base.StyleUtils
import com.dalveren.markdownviewv2.base.TableStyle
import com.dalveren.markdownviewv2.base.TextStyle
import com.dalveren.markdownviewv2.base.TextStyleParser
import com.dalveren.markdownviewv2.base.getIntOrDefault
import com.dalveren.markdownviewv2.base.getMapOrNull
import com.dalveren.markdownviewv2.base.getNonEmptyString
import com.dalveren.markdownviewv2.base.getParsedInt
import com.dalveren.markdownviewv2.base.plugins.LinkEventListener

/**
 * View manager for "RNMarkdownView"; baseContext is passed to each view's MarkwonFactory as the
 * image loader context and may be null.
 */
class MarkdownViewManager @JvmOverloads constructor(private val baseContext: CoreContext? = null) :
    ViewManager<MarkdownView, MarkdownShadowNode>() {

    private fun createMarkwonBuilder(
        context: ReactContext,
        viewProducer: () -> MarkdownView
    ): MarkwonFactory {
        return MarkwonFactory(context).also {
            it.imageLoaderContext = baseContext
            // Forwards link clicks to JS as events on the view's react tag
            it.linkHandler = LinkEventListener { type, link, text ->
                val viewId = viewProducer().id
                UIManagerHelper.getEventDispatcherForReactTag(context, viewId)?.dispatchEvent(
                    MarkdownEvent(UIManagerHelper.getSurfaceId(context), viewId, type, link, text)
                )
            }
        }
    }

    override fun getName(): String = "RNMarkdownView"

    override fun createViewInstance(context: ThemedReactContext): MarkdownView = run {
        lateinit var view: MarkdownView
        // The view is declared lateinit so the link handler can refer to it before the constructor
        // returns; the lambda only reads it later, on click.
        view = MarkdownView(context, createMarkwonBuilder(context) { view })
        view
    }

    override fun createShadowNodeInstance(): MarkdownShadowNode = MarkdownShadowNode()

    override fun getShadowNodeClass(): Class<out MarkdownShadowNode> = MarkdownShadowNode::class.java

    /**
     * Props are applied before this runs, so style, content and id changes from one transaction
     * are resolved together here, with styles rebuilt first so any render below uses them.
     */
    override fun onAfterUpdateTransaction(view: MarkdownView) {
        super.onAfterUpdateTransaction(view)

        val stylesDirty = view.dirty
        if (stylesDirty) {
            view.dirty = false
            view.factory.styles = view.styles
            view.markwon = view.factory.createMarkwon()
        }
        val pendingContent = view.content
        // content is consumed once per transaction; null means no new content arrived, so an
        // unchanged source is not restreamed.
        view.content = null

        val id = view.markdownId
        // A new markdownId swaps documents: the old one is cached under its old key before
        // cacheKey moves, so progress can be restored when that id comes back.
        if (id != view.cacheKey) {
            val streamSource = pendingContent ?: view.source
            view.removeCallbacks(view.streamer)
            view.saveToCache()
            view.cacheKey = id
            view.source = streamSource

            val saved = id?.let { MarkdownCache.cache[it] }
            // Saved progress is reused only if the new source extends the cached content. For
            // example, cached "Hello" with revealIndex 3 still fits "Hello world", but a rewritten
            // text restarts at 0 and its cache entry is dropped.
            if (saved != null && streamSource.startsWith(saved.content)) {
                view.revealIndex = saved.revealIndex
                view.halted = saved.halted
                view.state = saved.state
            } else {
                if (saved != null) MarkdownCache.cache.remove(id)
                view.revealIndex = 0
                view.halted = false
                view.state = null
            }
            view.renderMarkdown()
            view.applyRevealedText()

            // The restored state is set again after the text is applied; the second argument is
            // passed as true only on this restore path.
            view.state?.let { view.updateState(it, true) }
            view.startStreaming()

            // The id-change path already rendered and started streaming, so the content-only path
            // below must not run as well.
            return
        }

        if (pendingContent == null || pendingContent == view.source) {
            if (stylesDirty) {
                view.renderMarkdown()
                view.applyRevealedText()
            }
            return
        }
        val prev = view.source
        // Appended text keeps the reveal position so streaming continues from where it was; any
        // other edit reveals from the start again.
        if (!pendingContent.startsWith(prev)) {
            view.revealIndex = 0
        }
        view.source = pendingContent
        view.renderMarkdown()
        view.startStreaming()
    }

    /**
     * The direct event constants cover onStateChange, onMarkdownClick, onError and
     * onMarkdownContentSizeChange, each registered under its own name.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? =
        MapBuilder.builder<String, Any>()
            .put("onMarkdownClick", MapBuilder.of("registrationName", "onMarkdownClick"))
            .put("onError", MapBuilder.of("registrationName", "onError"))
            .put("onMarkdownContentSizeChange", MapBuilder.of("registrationName", "onMarkdownContentSizeChange"))
            .put("onStateChange", MapBuilder.of("registrationName", "onStateChange"))
            .build()

    override fun onDropViewInstance(view: MarkdownView) {
        // Progress is saved before the view is dropped so a later view with the same markdownId
        // can resume it.
        view.saveToCache()
        super.onDropViewInstance(view)
    }

    @ReactProp(name = "content")
    fun setContent(view: BaseMarkdownView, content: String?) {
        // Null content becomes the empty string, so sending null still counts as new content and
        // clears the text.
        view.content = content.orEmpty()
    }

    @ReactProp(name = "markdownId")
    fun setMarkdownId(view: BaseMarkdownView, markdownId: String?) {
        view.markdownId = markdownId
    }

    @ReactProp(defaultInt = 100, name = "streamCharsPerTick")
    fun setStreamCharsPerTick(view: BaseMarkdownView, streamCharsPerTick: Int) {
        view.streamCharsPerTick = streamCharsPerTick
    }

    @ReactProp(defaultInt = 100, name = "streamIntervalMs")
    fun setStreamIntervalMs(view: BaseMarkdownView, streamIntervalMs: Int) {
        view.setStreamIntervalMs(streamIntervalMs)
    }

    @ReactProp(defaultBoolean = false, name = "streamEnabled")
    fun setStreamEnabled(view: BaseMarkdownView, streamEnabled: Boolean) {
        view.streamEnabled = streamEnabled
    }

    @ReactProp(name = "textStyle")
    fun setTextStyle(view: BaseMarkdownView, textStyle: ReadableMap?) {
        view.setTextStyle(textStyle?.let {
            TextStyle(
                color = it.getParsedInt("textColor", 0xDE000000.toInt()),
                textSize = it.getIntOrDefault("textSize", 15),
                lineHeight = it.getIntOrDefault("lineHeight", 20),
                typeface = StyleUtils.loadTypeface(
                    view.context, it.getIntOrDefault("fontWeight", 400), it.getNonEmptyString("fontFamily")
                ),
                fontFamily = it.getNonEmptyString("fontFamily")
            )
        } ?: TextStyle())
    }

    @ReactProp(name = "codeStyle")
    fun setCodeStyle(view: BaseMarkdownView, codeStyle: ReadableMap?) {
        view.setCodeStyle(codeStyle?.let {
            CodeStyle(
                color = it.getParsedInt("textColor", 0xFFF8FAFC.toInt()),
                backgroundColor = it.getParsedInt("backgroundColor", 0xFF111827.toInt())
            )
        } ?: CodeStyle())
    }

    @ReactProp(name = "headingStyle")
    fun setHeadingStyle(view: BaseMarkdownView, headingStyle: ReadableMap?) {
        view.setHeadingStyle(headingStyle?.let {
            val defaultH1 = HeadingLevel(textSize = 18, spacing = 24)
            val defaultH2 = HeadingLevel(textSize = 16, spacing = 22)
            val defaultH3 = HeadingLevel(textSize = 14, spacing = 20)
            val defaultH4 = HeadingLevel(textSize = 12, spacing = 18)
            val defaultH5 = HeadingLevel(textSize = 10, spacing = 16)
            val defaultH6 = HeadingLevel(textSize = 8, spacing = 14)
            HeadingStyle(
                level1 = it.getMapOrNull("h1")?.let { l -> TextStyleParser.parseTextStyle(l, defaultH1) }
                    ?: defaultH1,
                level2 = it.getMapOrNull("h2")?.let { l -> TextStyleParser.parseTextStyle(l, defaultH2) }
                    ?: defaultH2,
                level3 = it.getMapOrNull("h3")?.let { l -> TextStyleParser.parseTextStyle(l, defaultH3) }
                    ?: defaultH3,
                level4 = it.getMapOrNull("h4")?.let { l -> TextStyleParser.parseTextStyle(l, defaultH4) }
                    ?: defaultH4,
                level5 = it.getMapOrNull("h5")?.let { l -> TextStyleParser.parseTextStyle(l, defaultH5) }
                    ?: defaultH5,
                level6 = it.getMapOrNull("h6")?.let { l -> TextStyleParser.parseTextStyle(l, defaultH6) }
                    ?: defaultH6,
            )
        } ?: HeadingStyle())
    }

    @ReactProp(name = "linkStyle")
    fun setLinkStyle(view: BaseMarkdownView, linkStyle: ReadableMap?) {
        view.setLinkStyle(linkStyle?.let {
            LinkStyle(
                color = it.getParsedInt("textColor", 0xFF4080EE.toInt()),
                iconUrl = it.getNonEmptyString("icon"),
                underline = if (it.hasKey("underline") && !it.isNull("underline")) {
                    // A non-boolean value for "underline" falls back to false instead of throwing.
                    runCatching { it.getBoolean("underline") }.getOrDefault(false)
                } else {
                    false
                }
            )
        } ?: LinkStyle())
    }

    @ReactProp(name = "imageStyle")
    fun setImageStyle(view: BaseMarkdownView, imageStyle: ReadableMap?) {
        view.setImageStyle(imageStyle?.let {
            ImageStyle(
                blockWidth = it.getIntOrDefault("blockWidth", 300),
                blockHeight = it.getIntOrDefault("blockHeight", 300),
                inlineWidth = it.getIntOrDefault("inlineWidth", 0),
                inlineHeight = it.getIntOrDefault("inlineHeight", 0),
                countPerRow = it.getIntOrDefault("countPerRow", 1)
            )
        } ?: ImageStyle())
    }

    @ReactProp(name = "tableStyle")
    fun setTableStyle(view: BaseMarkdownView, tableStyle: ReadableMap?) {
        view.setTableStyle(tableStyle?.let {
            TableStyle(
                textColor = it.getParsedInt("headerTextColor", 0xDE000000.toInt()),
                headerColor = it.getParsedInt("headerBackgroundColor", 0xFFF5F7FA.toInt()),
                borderColor = it.getParsedInt("borderColor", 0xFFD8DEE8.toInt())
            )
        } ?: TableStyle())
    }

    @ReactProp(name = "quoteStyle")
    fun setQuoteStyle(view: BaseMarkdownView, quoteStyle: ReadableMap?) {
        view.setQuoteStyle(quoteStyle?.let {
            QuoteStyle(
                textColor = it.getParsedInt("textColor", 0xFF8A8A8A.toInt()),
                textSize = it.getIntOrDefault("textSize", 12),
                lineHeight = it.getIntOrDefault("lineHeight", 16),
                stripeColor = it.getParsedInt("stripeColor", 0xFFD9D9D9.toInt()),
                stripeWidth = it.getIntOrDefault("stripeWidth", 3).coerceAtLeast(0),
                gap = it.getIntOrDefault("gap", 8).coerceAtLeast(0)
            )
        } ?: QuoteStyle())
    }

    @ReactProp(name = "thematicBreakStyle")
    fun setThematicBreakStyle(view: BaseMarkdownView, thematicBreakStyle: ReadableMap?) {
        view.setThematicBreakStyle(thematicBreakStyle?.let {
            ColorHolder(color = it.getParsedInt("color", 0xFFD9D9D9.toInt()))
        } ?: ColorHolder())
    }

    override fun getCommandsMap(): MutableMap<String, Int> = MapBuilder.of(
        "pause", COMMAND_PAUSE,
        "resume", COMMAND_RESUME,
        "stop", COMMAND_STOP,
        "reset", COMMAND_RESET,
    )

    override fun receiveCommand(view: MarkdownView, commandId: String, args: ReadableArray?) {
        // Commands may arrive as numeric strings or as names from getCommandsMap; unknown ones are
        // ignored.
        val command = commandId.toIntOrNull()
            ?: commandsMap[commandId]
            ?: return
        receiveCommand(view, command, args)
    }

    override fun receiveCommand(view: MarkdownView, commandId: Int, args: ReadableArray?) {
        when (commandId) {
            COMMAND_PAUSE -> {
                // Only a RUNNING stream reports PAUSED, but halted is set either way, so resume
                // works after a pause sent at any time.
                if (view.state == BaseMarkdownView.StreamState.RUNNING) {
                    view.updateState(BaseMarkdownView.StreamState.PAUSED)
                }
                view.halted = true
                view.removeCallbacks(view.streamer)
            }
            COMMAND_RESUME -> {
                // Resume does nothing unless a pause or stop halted the stream first.
                if (view.halted) {
                    view.halted = false
                    view.startStreaming()
                }
            }
            COMMAND_STOP -> {
                if (view.state == BaseMarkdownView.StreamState.RUNNING) {
                    view.updateState(BaseMarkdownView.StreamState.STOPPED)
                }
                view.halted = true
                view.removeCallbacks(view.streamer)
            }
            COMMAND_RESET -> {
                // Reset clears the revealed text before streaming starts again from index 0.
                view.halted = false
                view.revealIndex = 0
                view.applyRevealedText()
                view.startStreaming()
            }
        }
    }

    override fun updateExtraData(root: MarkdownView, extraData: Any?) = Unit

    companion object {
        private const val COMMAND_PAUSE = 1
        private const val COMMAND_RESUME = 2
        private const val COMMAND_STOP = 3
        private const val COMMAND_RESET = 4
    }
}
