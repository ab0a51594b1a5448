package com.dalveren.markdownviewv2.base

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

@SuppressLint("ViewConstructor")
open class MarkdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    factory: MarkwonFactory? = null
) : AppCompatTextView(context, attrs, defStyleAttr) {

    val factory = factory ?: MarkwonFactory(context)

    enum class StreamState(
        val value: String
    ) {
        IDLE("idle"),
        RUNNING("running"),
        PAUSED("paused"),
        STOPPED("stopped")
    }

    /**
     * Set whenever styles change; nothing here rebuilds markwon from it.
     */
    var dirty = false
    var markdownId: String? = null
    var cacheKey: String? = null

    var content: String? = null
    /**
     * Number of rendered characters currently shown; clamped to the rendered length after each
     * render.
     */
    var revealIndex = 0

    var streamEnabled: Boolean = false
    /**
     * Only writable through setStreamIntervalMs, which keeps it at least 1 ms.
     */
    var streamIntervalMs: Long = 1000L
        private set
    var streamCharsPerTick: Int = 100
        set(value) {
            // Zero or negative would stall the reveal, so values below 1 become 1.
            field = value.coerceAtLeast(1)
        }

    var onErrorListener: OnErrorListener? = null
    var onStateChangeListener: OnStateChangeListener? = null

    var state: StreamState? = null

    val streamer = RevealRunnable(this)
    var halted: Boolean = false

    var styles: MarkdownStyles = MarkdownStyles()
        set(value) {
            field = value
            this.dirty = true
        }

    /**
     * Applies the base text attributes to the view itself before recording the style; text size is
     * in sp.
     */
    fun setTextStyle(textStyle: TextStyle) {
        setTextColor(textStyle.color)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textStyle.textSize.toFloat())
        setTypeface(textStyle.typeface)

        styles = styles.copy(text = textStyle)
    }

    fun setLinkStyle(linkStyle: LinkStyle) {
        styles = styles.copy(link = linkStyle)
    }

    fun setHeadingStyle(heading: HeadingStyle) {
        styles = styles.copy(heading = heading)
    }

    fun setQuoteStyle(quoteStyle: QuoteStyle) {
        styles = styles.copy(quote = quoteStyle)
    }

    fun setImageStyle(imageStyle: ImageStyle) {
        styles = styles.copy(image = imageStyle)
    }

    fun setCodeStyle(codeStyle: CodeStyle) {
        styles = styles.copy(code = codeStyle)
    }

    fun setTableStyle(tableStyle: TableStyle) {
        styles = styles.copy(table = tableStyle)
    }

    fun setThematicBreakStyle(thematicBreak: ColorHolder) {
        styles = styles.copy(thematicBreak = thematicBreak)
    }

    fun setStreamIntervalMs(ms: Int) {
        streamIntervalMs = ms.coerceAtLeast(1).toLong()
    }

    init {
        // The factory must see the styles before the first Markwon instance is built.
        this.factory.styles = this.styles
    }

    /**
     * Built during construction from the factory styles set in the init block above, so later
     * style changes do not reach it.
     */
    var markwon: io.noties.markwon.Markwon = this.factory.createMarkwon()
    var source: String = ""
    var rendered: Spanned = SpannableString("")

    init {
        this.movementMethod = LinkMovementMethod.getInstance()
    }

    fun updateState(state: StreamState, force: Boolean = false) {
        // Listeners hear a repeated state only when force is true.
        if (state == this.state && !force) return
        this.state = state
        this.onStateChangeListener?.onStateChanged(state)
    }

    fun renderMarkdown() {
        // On failure the previous rendering is kept and the error goes to the listener, so the
        // view never drops to empty on bad input.
        this.rendered = try {
            this.markwon.render(this.markwon.parse(this.source))
        } catch (throwable: Throwable) {
            this.onErrorListener?.onMarkdownFailed(throwable)
            this.rendered
        }.also {
            // A shorter new rendering would otherwise leave revealIndex past its end.
            this.revealIndex = this.revealIndex.coerceAtMost(it.length)
        }
    }

    fun applyRevealedText() {
        // The index is clamped again so a negative or stale value cannot throw from subSequence.
        val slice = this.rendered.subSequence(0, this.revealIndex.coerceIn(0, this.rendered.length))

        if (slice is Spanned) {
            // Spanned slices go through Markwon so its spans get set up; plain text is set
            // directly.
            this.markwon.setParsedMarkdown(this, slice)
        } else {
            super.setText(slice)
        }

        onTextRevealed()
    }

    open fun onTextRevealed() { }

    fun startStreaming() {
        // Drops any pending tick first so repeated calls never queue two streamers.
        removeCallbacks(streamer)
        if (this.halted) return
        if (this.streamEnabled) {
            post(streamer)
        } else {
            updateState(StreamState.IDLE)
            // Without streaming, the whole rendering is shown at once.
            revealIndex = rendered.length
            applyRevealedText()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Resumes only when text is still left to reveal and the view was not halted.
        if (!this.halted && this.revealIndex < this.rendered.length) {
            startStreaming()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops ticking once off-window, then saves progress so a reattached view can resume.
        removeCallbacks(this.streamer)
        this.saveToCache()
    }

    fun saveToCache() {
        // Views without a cache key are never cached.
        val key = this.cacheKey ?: return
        MarkdownCache.cache.put(
            key,
            MarkdownCache.SavedState(
                this.source,
                this.revealIndex,
                this.halted,
                this.state
            )
        )
    }

    interface OnErrorListener {
        fun onMarkdownFailed(throwable: Throwable)
    }

    interface OnStateChangeListener {
        fun onStateChanged(state: StreamState)
    }
}
