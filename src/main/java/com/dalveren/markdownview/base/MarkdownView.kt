package com.dalveren.markdownview.base

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.dalveren.markdownview.rn.ErrorEvent
import com.dalveren.markdownview.rn.ErrorForwarder
import com.dalveren.markdownview.rn.StateChangeEvent
import com.dalveren.markdownview.rn.StateForwarder
import io.noties.markwon.Markwon

/**
 * Rendering view that turns markdownText into spans and reveals them streamPosition characters at
 * a time, either all at once or in timed ticks.
 */
open class MarkdownView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    renderer: MarkdownRenderer? = MarkdownRenderer(context),
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var style: MarkdownStyles = MarkdownStyles()
        private set
    /**
     * A null renderer falls back to a default one, so config is never null.
     */
    val config = renderer ?: MarkdownRenderer(context)

    lateinit var markwon: Markwon

    init {
        // The renderer reads style when building Markwon, so it has to be set before buildMarkwon
        // runs; later setStyle calls only set dirty and do not rebuild here.
        config.style = style
        markwon = config.buildMarkwon()
        // Without LinkMovementMethod, link spans are drawn but taps on them do nothing.
        movementMethod = LinkMovementMethod.getInstance()
    }

    // ── Markdown rendering ────────────────────────────────────────────

    var markdownId: String? = null
    internal var markdownText: String = ""
    internal var spannedText: Spanned = SpannableString("")
    /** Number of visible characters in spannedText (0..spannedText.length). */
    internal var streamPosition: Int = 0
    internal var cacheKey: String? = null
    internal var dirty = false

    /**
     * Shows the first streamPosition characters of the rendered text.
     */
    fun applyText() {
        // Clamping keeps subSequence in range even if streamPosition was set past the end or below
        // zero.
        val end = streamPosition.coerceIn(0, spannedText.length)
        val slice = spannedText.subSequence(0, end)
        // Spanned slices go through Markwon so its spans are set up on this view; a plain slice is
        // assigned as text directly.
        if (slice is Spanned) markwon.setParsedMarkdown(this, slice) else text = slice
        onTextApplied()
    }

    /** Hook for subclasses, called after the text has been applied. */
    open fun onTextApplied() {}

    fun renderMarkdown() {
        // On failure the previous spannedText is kept, so the view goes on showing the last good
        // render.
        spannedText = try {
            markwon.render(markwon.parse(markdownText))
        } catch (e: Throwable) {
            // An ErrorForwarder dispatches only when its context is a ReactContext; any other
            // listener type gets onError called directly.
            onErrorListener?.let { listener ->
                val forwarder = listener as? ErrorForwarder
                    ?: return@let listener.onError(e.message ?: e.toString())
                (forwarder.context as? ReactContext)?.let { ctx ->
                    UIManagerHelper.getEventDispatcherForReactTag(ctx, forwarder.view.id)
                        ?.dispatchEvent(ErrorEvent(forwarder.view.id, e.message ?: e.toString()))
                }
            }
            spannedText
        }
        // A shorter new render must not leave the visible count past its end, while a longer one
        // keeps the progress already shown.
        streamPosition = streamPosition.coerceAtMost(spannedText.length)
    }

    /** Save current stream state to the cache. */
    fun cacheState() {
        // Without a cacheKey nothing is saved.
        val key = cacheKey ?: return
        MarkdownCache.cache.put(key, MarkdownCache.SavedState(
            markdownText,
            streamPosition,
            finished,
            state
        ))
    }

    // ── Streaming ─────────────────────────────────────────────────────

    @JvmField
    var content: String? = null

    fun setContent(content: String) {
        this.content = content
    }

    /** Visible character count per tick. Minimum 1. */
    var streamCharsPerTick: Int = 100
        set(value) { field = value.coerceAtLeast(1) }
    var streamEnabled: Boolean = false
    private var streamIntervalMs = 1000L

    fun setStreamIntervalMs(intervalMs: Int) {
        // Values below 1 become 1 ms, so a zero or negative interval cannot post with no delay.
        streamIntervalMs = intervalMs.coerceAtLeast(1).toLong()
    }

    val streamRunnable = object : Runnable {
        override fun run() {
            // Example: at position 250 of 300 with 100 per tick, the next tick shows all 300 and
            // stops.
            streamPosition = (streamPosition + streamCharsPerTick).coerceAtMost(spannedText.length)
            applyText()
            if (streamPosition >= spannedText.length) {
                // Once finished, scheduleStream returns early, so the text is not streamed again
                // until finished is reset.
                finished = true
                setState(State.IDLE)
                return
            }
            postDelayed(this, streamIntervalMs)
        }
    }

    var finished = false

    fun scheduleStream() {
        // Drops any pending tick first, so repeated calls never run two streams at once.
        removeCallbacks(streamRunnable)
        if (finished) return

        if (!streamEnabled) {
            setState(State.IDLE)
            // With streaming off, the whole text is shown at once and the state goes to idle.
            streamPosition = spannedText.length
            applyText()
        } else {
            post(streamRunnable)
        }
    }

    // ── State & events ───────────────────────────────────────────────

    enum class State(val value: String) {
        IDLE("idle"), RUNNING("running"), PAUSED("paused"), STOPPED("stopped")
    }

    var state: State? = null

    fun setState(newState: State, force: Boolean = false) {
        // Identical states are not re-sent unless force is set.
        if (newState == state && !force) return
        state = newState
        stateListener?.let { listener ->
            val forwarder = listener as? StateForwarder
                ?: return@let listener.onStateChange(newState.value)
            (forwarder.context as? ReactContext)?.let { ctx ->
                UIManagerHelper.getEventDispatcherForReactTag(ctx, forwarder.view.id)
                    ?.dispatchEvent(StateChangeEvent(forwarder.view.id, newState.value))
            }
        }
    }

    fun setOnErrorListener(listener: OnErrorListener?) {
        onErrorListener = listener
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        stateListener = listener
    }

    interface OnErrorListener {
        fun onError(message: String)
    }
    private var onErrorListener: OnErrorListener? = null
    interface OnStateChangeListener {
        fun onStateChange(state: String)
    }
    private var stateListener: OnStateChangeListener? = null

    // ── View lifecycle ────────────────────────────────────────────────

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes a stream that was cut off by detaching, but only if text is still hidden.
        if (!finished && streamPosition < spannedText.length) {
            scheduleStream()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops ticks while off screen and saves progress so it can be restored later.
        removeCallbacks(streamRunnable)
        cacheState()
    }

    // ── Style setters ────────────────────────────

    fun setStyle(newStyle: MarkdownStyles) {
        style = newStyle
        // Only marks the style as changed; the Markwon already built keeps its old style.
        dirty = true
    }

    fun setCodeStyle(codeStyle: ColorPair) {
        setStyle(style.copy(code = codeStyle))
    }

    fun setHeadingStyle(headingStyles: HeadingStyles) {
        setStyle(style.copy(heading = headingStyles))
    }

    fun setImageStyle(imageStyle: ImageStyle) {
        setStyle(style.copy(image = imageStyle))
    }

    fun setLinkStyle(linkStyle: LinkStyle) {
        setStyle(style.copy(link = linkStyle))
    }

    fun setQuoteStyle(quoteStyle: QuoteStyle) {
        setStyle(style.copy(quote = quoteStyle))
    }

    fun setTableStyle(tableStyle: TableStyle) {
        setStyle(style.copy(table = tableStyle))
    }

    fun setTextStyle(textStyle: TextStyle) {
        // These apply right away to the view itself, unlike the other style setters.
        setTextColor(textStyle.textColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textStyle.textSize.toFloat())
        typeface = textStyle.typeface
        setStyle(style.copy(text = textStyle))
    }

    fun setThematicBreakStyle(thematicBreakStyle: ThematicBreakStyle) {
        setStyle(style.copy(thematicBreak = thematicBreakStyle))
    }
}
