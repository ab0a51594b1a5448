package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LineBackgroundSpan;

import com.dalveren.app.biz.chat.impl.chat.markdown.spans.ChatLineHeightSpan;

import io.noties.markwon.image.AsyncDrawableSpan;

import java.util.ArrayList;

import org.commonmark.node.Node;
import org.jetbrains.annotations.NotNull;

// Overlays line heights, images and block spacing on the rendered text
public final class DebugDrawPlugin extends io.noties.markwon.AbstractMarkwonPlugin {

    /**
     * Draws a green box over an image line, clipped to the drawable's bounds, and labels it with
     * the height.
     */
    public static final class DebugImageSpan implements LineBackgroundSpan {
        @NotNull
        public final Paint backgroundPaint;
        @NotNull
        public final AsyncDrawableSpan imageSpan;
        @NotNull
        public final Paint textPaint;

        public DebugImageSpan(@NotNull AsyncDrawableSpan imageSpan) {
            this.imageSpan = imageSpan;
            Paint paint = new Paint();
            paint.setColor(Color.argb(80, 0, 160, 80));
            this.backgroundPaint = paint;
            Paint paint2 = new Paint();
            paint2.setColor(-1);
            paint2.setTextSize(22.0f);
            paint2.setTypeface(Typeface.MONOSPACE);
            paint2.setAntiAlias(true);
            paint2.setFakeBoldText(false);
            this.textPaint = paint2;
        }

        @Override // android.text.style.LineBackgroundSpan
        public void drawBackground(@NotNull Canvas canvas, @NotNull Paint paint, int left, int right, int top, int baseline, int bottom, @NotNull CharSequence text, int start, int end, int lineNumber) {
            Rect bounds = this.imageSpan.getDrawable().getBounds();
            int width = bounds.width();
            int height = bounds.height();
            if (height > 0) {
                // Keeps the box no taller than the image, anchored to the line bottom. For
                // example, with top 0, bottom 100 and height 60, the top becomes 40.
                top = Math.max(top, bottom - height);
            }
            if (width > 0) {
                // Zero or negative bounds keep the full line extent.
                right = Math.min(left + width, right);
            }
            float x = (float) left;
            float y = (float) top;
            canvas.drawRect(x, y, (float) right, (float) bottom, this.backgroundPaint);
            int lineHeight = bottom - top;
            // Lines shorter than 10px get no label, since the 22px text would not fit.
            if (lineHeight >= 10) {
                // 7.3333335 is a third of the 22px label size
                canvas.drawText("img (" + lineHeight + "px)", x + 8.0f, ((float) lineHeight) / 2.0f + y + 7.3333335f, this.textPaint);
            }
        }
    }

    /**
     * Fills a line with a color and writes a label plus the line height in pixels.
     */
    public static final class DebugLineSpan implements LineBackgroundSpan {
        @NotNull
        public final Paint backgroundPaint;
        @NotNull
        public final String label;
        @NotNull
        public final Paint textPaint;

        public DebugLineSpan(int color, @NotNull String label) {
            this.label = label;
            Paint paint = new Paint();
            paint.setColor(color);
            this.backgroundPaint = paint;
            Paint paint2 = new Paint();
            paint2.setColor(-1);
            paint2.setTextSize(22.0f);
            paint2.setTypeface(Typeface.MONOSPACE);
            paint2.setAntiAlias(true);
            paint2.setFakeBoldText(false);
            this.textPaint = paint2;
        }

        @Override // android.text.style.LineBackgroundSpan
        public void drawBackground(@NotNull Canvas canvas, @NotNull Paint paint, int left, int right, int top, int baseline, int bottom, @NotNull CharSequence text, int start, int end, int lineNumber) {
            float x = (float) left;
            float y = (float) top;
            canvas.drawRect(x, y, (float) right, (float) bottom, this.backgroundPaint);
            int lineHeight = bottom - top;
            if (lineHeight >= 10) {
                canvas.drawText(this.label + " (" + lineHeight + "px)", x + 8.0f, ((float) lineHeight) / 2.0f + y + 7.3333335f, this.textPaint);
            }
        }
    }

    /**
     * Runs after rendering. It collects overlays first and attaches them in a second pass, so the
     * spans being iterated are not changed during the loop.
     */
    @Override
    public void afterRender(@NotNull Node node, @NotNull io.noties.markwon.MarkwonVisitor visitor) {
        Object candidate;
                io.noties.markwon.SpannableBuilder builder = visitor.builder();
        String text = builder.toString();
        ArrayList<kotlin.Triple<Object, Integer, Integer>> overlays = new ArrayList<>();
        for (io.noties.markwon.SpannableBuilder.Span spanEntry : builder.getSpans(0, builder.length())) {
            Object span = spanEntry.what;
            int start = spanEntry.start;
            int end = spanEntry.end;
            if (span instanceof ChatLineHeightSpan) {
                // Only in-range, non-empty spans get an overlay.
                if (start >= 0 && end <= builder.length()) {
                    candidate = span;
                } else {
                    candidate = null;
                }
                if (candidate != null) {
                    if (!(start < end)) {
                        candidate = null;
                    }
                    if (candidate != null) {
                        overlays.add(new kotlin.Triple<>(new DebugLineSpan(Color.argb(60, 0, 100, 220), "lineH: " + ((ChatLineHeightSpan) span).getLineHeight() + "px"), Integer.valueOf(start), Integer.valueOf(end)));
                    }
                }
            } else if (span instanceof AsyncDrawableSpan) {
                if (start >= 0 && end <= builder.length()) {
                    candidate = span;
                } else {
                    candidate = null;
                }
                if (candidate != null) {
                    if (!(start < end)) {
                        candidate = null;
                    }
                    if (candidate != null) {
                        overlays.add(new kotlin.Triple<>(new DebugImageSpan((AsyncDrawableSpan) span), Integer.valueOf(start), Integer.valueOf(end)));
                    }
                }
            } else if (span instanceof AbsoluteSizeSpan) {
                // Only size spans that start on a newline are treated as block spacing. A size of
                // 1 is drawn in red, and other sizes in orange.
                if (start >= 0 && start < text.length() && text.charAt(start) == '\n') {
                    int size = ((AbsoluteSizeSpan) span).getSize();
                    overlays.add(new kotlin.Triple<>(new DebugLineSpan(size == 1 ? Color.argb(100, 210, 50, 50) : Color.argb(100, 190, 120, 0), "spacing: " + size + "dp"), Integer.valueOf(start), Integer.valueOf(end)));
                }
            }
        }
        for (kotlin.Triple<Object, Integer, Integer> entry : overlays) {
            builder.setSpan(entry.getFirst(), entry.getSecond(), entry.getThird(), 33);
        }
    }
}
