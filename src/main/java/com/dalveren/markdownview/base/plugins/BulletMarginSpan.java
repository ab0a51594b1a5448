package com.dalveren.markdownview.base.plugins;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import org.jetbrains.annotations.NotNull;

/**
 * Leading margin that draws a solid block indentWidth wide and line high, then leaves gapWidth
 * empty before the text.
 */
public final class BulletMarginSpan implements LeadingMarginSpan {
   public final int indentWidth;
   public final int gapWidth;
   @NotNull
   public final Paint paint;

   @Override
   public void drawLeadingMargin(@NotNull Canvas canvas, @NotNull Paint paint, int x, int dir, int top, int baseline, int bottom, @NotNull CharSequence text, int start, int end, boolean first, Layout layout) {
      // dir is -1 in right-to-left layouts, so the block extends leftward from x; min and max keep
      // the rect ordered.
      int bulletX = x + this.indentWidth * dir;
      canvas.drawRect(Math.min(x, bulletX), (float) top, Math.max(x, bulletX), (float) bottom, this.paint);
   }

   @Override
   public int getLeadingMargin(boolean first) {
      return this.indentWidth + this.gapWidth;
   }

   public BulletMarginSpan(int indentWidth, int gapWidth, int bulletColor) {
      this.indentWidth = indentWidth;
      this.gapWidth = gapWidth;
      // Flag 1 turns on anti-aliasing.
      Paint paint = new Paint(1);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(bulletColor);
      this.paint = paint;
   }
}
