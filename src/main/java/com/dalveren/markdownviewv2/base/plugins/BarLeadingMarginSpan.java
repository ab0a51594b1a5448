package com.dalveren.markdownviewv2.base.plugins;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import org.jetbrains.annotations.NotNull;

/**
 * Draws a solid bar indentWidth wide in the leading margin, for example as a quote bar, and leaves
 * gapWidth empty before the text.
 */
public final class BarLeadingMarginSpan implements LeadingMarginSpan {
    public final int indentWidth;
    public final int gapWidth;
    @NotNull
    public final Paint paint;
    
    public BarLeadingMarginSpan(int indentWidth, int gapWidth, int color) {
        this.indentWidth = indentWidth;
        this.gapWidth = gapWidth;
        // Flag 1 turns on anti-aliasing.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        this.paint = paint;
    }
    
    @Override
    public void drawLeadingMargin(@NotNull Canvas canvas, @NotNull Paint paint, int x, int dir, int top, int baseline, int bottom,
                                  @NotNull CharSequence text, int start, int end, boolean first, Layout layout) {
        // dir is -1 for right-to-left text, and min and max order the two edges in either
        // direction. For example, x=100, dir=-1 and width 4 give the rect from 96 to 100.
        int left = x + dir * this.indentWidth;
        int leftBound = Math.min(x, left);
        int rightBound = Math.max(x, left);
        canvas.drawRect(leftBound, top, rightBound, bottom, this.paint);
    }
    
    @Override
    public int getLeadingMargin(boolean first) {
        // The total indent is the bar plus the gap. For example, 4 plus 12 gives 16px for every
        // line, the first included.
        return this.indentWidth + this.gapWidth;
    }
}
