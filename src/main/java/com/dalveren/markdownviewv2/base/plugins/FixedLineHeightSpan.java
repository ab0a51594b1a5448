package com.dalveren.markdownviewv2.base.plugins;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;

import org.jetbrains.annotations.NotNull;

/**
 * Forces every line it covers to a fixed height, adding or removing the difference evenly above
 * and below the text.
 */
public final class FixedLineHeightSpan implements LineHeightSpan {
    public final int lineHeight;
    public final int spanLevel;

    public FixedLineHeightSpan(int lineHeight, final int spanLevel) {
        this.lineHeight = lineHeight;
        this.spanLevel = spanLevel;
    }

    @Override
    public void chooseHeight(@NotNull final CharSequence text, final int start, final int end,
                             final int spanstartv, final int v, @NotNull final Paint.FontMetricsInt fm) {
        if (text instanceof Spanned) {
            final Spanned sp = (Spanned) text;
            final FixedLineHeightSpan[] lhss = sp.getSpans(start, end, FixedLineHeightSpan.class);
            // When spans overlap, the one with the highest level wins and lower levels do nothing.
            boolean betterLevelExists = false;
            for (FixedLineHeightSpan span : lhss) {
                if (span.spanLevel > this.spanLevel) {
                    betterLevelExists = true;
                    break;
                }
            }
            if (betterLevelExists) {
                return;
            }
        }

        final int currentHeight = fm.descent - fm.ascent;
        // Metrics with no height cannot be resized.
        if (currentHeight <= 0) {
            return;
        }
        final int requiredHeight = this.lineHeight - currentHeight;
        // Lines holding replacement spans such as images are never shrunk, so the image is not
        // clipped.
        if (requiredHeight < 0 && text instanceof Spanned) {
            final Spanned sp = (Spanned) text;
            final ReplacementSpan[] replacements = sp.getSpans(start, end, ReplacementSpan.class);
            if (replacements.length != 0) {
                return;
            }
        }
        // An odd difference puts the extra pixel above the text, for example 5 adds 2 below and 3
        // above.
        final int addition = requiredHeight / 2;
        fm.descent += addition;
        fm.ascent -= (requiredHeight - addition);
    }
}
