package com.dalveren.leego.vaf.virtualview.view.text

import android.graphics.text.LineBreaker
import android.text.Layout
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.core.ViewCache
import com.dalveren.leego.vaf.virtualview.event.EventData

class TrailingLabelTextView(context: VafContext, cache: ViewCache) :
    NativeText(context, cache) {
    var spanAction: String? = null
        private set
    var spanUbtClickData: String? = null
        private set
    private var contentText: String? = null
    private var trailingText: String? = null
    private var trailingTextColor: Int? = null
    private var showTrailingText = true

    private var firstOnLayoutAfterParseValueFinished = false

    override fun setAttribute(key: Int, value: String?): Boolean {
        var isDone = super.setAttribute(key, value)
        if (!isDone) {
            val id: Int = key
            when (id) {
                -389150394 -> {
                    isDone = true
                    // When the value is an expression, the raw value is handed to the view cache for
                    // deferred resolution instead of being stored directly.
                    if (ViewCache.isExpression(value)) {
                        mViewCache.put(this, -389150394, value, 2)
                    } else {
                        contentText = value
                    }
                }
                650265120 -> {
                    isDone = true
                    if (ViewCache.isExpression(value)) {
                        mViewCache.put(this, 650265120, value, 2)
                    } else {
                        spanAction = value
                    }
                }
                -217412230 -> {
                    isDone = true
                    // Colour strings are always routed through the cache; the resolved int arrives
                    // through the Int overload below.
                    mViewCache.put(this, -217412230, value, 3)
                }
                515442438 -> {
                    isDone = true
                    // The show flag likewise arrives as an Int through the Int overload; any value
                    // above zero shows the label.
                    mViewCache.put(this, 515442438, value, 0)
                }
                1899064169 -> {
                    isDone = true
                    if (ViewCache.isExpression(value)) {
                        mViewCache.put(this, 1899064169, value, 2)
                    } else {
                        trailingText = value
                    }
                }
                1708302251 -> {
                    isDone = true
                    if (ViewCache.isExpression(value)) {
                        mViewCache.put(
                            this,
                            1708302251,
                            value,
                            2
                        )
                    } else {
                        spanUbtClickData = value
                    }
                }
            }
        }
        return isDone
    }

    override fun setAttribute(key: Int, value: Int): Boolean {
        var isDone = super.setAttribute(key, value)
        if (!isDone) {
            val id = key
            when (id) {
                -217412230 -> {
                    isDone = true
                    trailingTextColor = value
                }
                515442438 -> {
                    isDone = true
                    showTrailingText = value > 0
                }
            }
        }
        return isDone
    }

    override fun onParseValueFinished() {
        super.onParseValueFinished()
        // Posted so the native view has been laid out and width is non-zero before measuring; at
        // parse time width can still be 0.
        mNative.post {
            val measuredContainerWidth = mNative.width
            val textPaint = mNative.paint
            val maxLines = mNative.maxLines
            val contentText = contentText.orEmpty()
            val trailingText = trailingText.orEmpty()
            val contentAndTrailingTextBuilder =
                if (showTrailingText) {
                    contentText + " " + trailingText
                } else {
                    contentText
                }
            // setup StaticLayout for single contentText and contentText with TrailingText
            val staticLayout1 = createStaticLayout(contentText)
            val staticLayout2 = createStaticLayout(contentAndTrailingTextBuilder)
            // Overflow case: maxLines of -1 means unlimited, so only a real limit can force
            // truncation.
            val adjustedText = if (maxLines != -1 && staticLayout2.lineCount > maxLines) {
                // Start of the last allowed line, measured on the content alone. With maxLines 2
                // and content lines starting at 0 and 18, truncation begins at index 18.
                val ellipsizedTextStartIndex = staticLayout1.getLineStart(maxLines - 1)
                val ellipsizedTextLine =
                    contentText.substring(ellipsizedTextStartIndex)
                val ellipsizedTextSuffix =
                    if (showTrailingText) {
                        " " + trailingText
                    } else {
                        ""
                    }
                // Shrinks the last line so the content, ellipsis and trailing suffix fit together
                // on one line of the container width.
                val ellipsizedText = TextUtils.ellipsize(
                    ellipsizedTextLine,
                    textPaint,
                    measuredContainerWidth - textPaint.measureText(ellipsizedTextSuffix),
                    TextUtils.TruncateAt.END
                )
                // The prefix is taken from the combined string, but because the index falls inside
                // the content part it equals the content prefix.
                val textBeforeEllipsized =
                    contentAndTrailingTextBuilder.substring(0, ellipsizedTextStartIndex)
                textBeforeEllipsized + ellipsizedText + ellipsizedTextSuffix
            } else {
                // Adding the label added a line, so the label is moved to its own line rather than
                // letting a line break split it.
                if (staticLayout1.lineCount != staticLayout2.lineCount) {
                    if (showTrailingText) {
                        contentText + "\n" + trailingText
                    } else {
                        contentText
                    }
                } else {
                    contentAndTrailingTextBuilder
                }
            }
            setFinalText(
                adjustedText
            )
        }
    }

    /**
     * Settings mirror the native view (break strategy, spacing, padding) so line counts match what
     * the view will actually render.
     */
    private fun createStaticLayout(text: CharSequence): StaticLayout {
        val containerWidth = mNative.width
        return StaticLayout.Builder.obtain(
            text,
            0,
            text.length,
            mNative.paint,
            containerWidth
        )
            .setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setEllipsizedWidth(0)
            .setLineSpacing(mLineSpaceExtra, mLineSpaceMultipiler)
            .setIncludePad(mNative.includeFontPadding)
            .build()
    }

    private fun setFinalText(text: String) {
        mNative.ellipsize = TextUtils.TruncateAt.END
        mNative.setLinkTextColor(trailingTextColor ?: textColor)
        mNative.movementMethod = LinkMovementMethod.getInstance()
        mNative.highlightColor = 0
        mNative.breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
        // The clickable span covers exactly the trailing label at the end of the final text; this
        // holds in every branch that appends the label.
        val textStartIndex = text.length - trailingText.orEmpty().length
        val textEndIndex = text.length
        setText(
            text,
            if (showTrailingText) {
                listOf(
                    NativeText.SpanInfo(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                mContext.eventManager.emitEvent(
                                    12,
                                    EventData.obtainData(mContext, this@TrailingLabelTextView)
                                )
                            }

                            override fun updateDrawState(drawState: TextPaint) {
                                super.updateDrawState(drawState)
                                // Keeps the label looking like plain coloured text instead of an
                                // underlined link.
                                drawState.isUnderlineText = false
                            }
                        },
                        textStartIndex,
                        textEndIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                )
            } else {
                listOf()
            }
        )
    }

    class Builder : ViewBase.IBuilder {
        override fun build(context: VafContext, cache: ViewCache): ViewBase {
            return TrailingLabelTextView(context, cache)
        }
    }
}
