package com.dalveren.markdownviewv2.base.plugins;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import org.jetbrains.annotations.NotNull;

public final class ListBulletSpan implements LeadingMarginSpan {
    // on API 24 and 25 the bullet position is computed from the layout width
    public static final boolean IS_AFFECTED_SDK = Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25;

    @NotNull
    public final io.noties.markwon.core.MarkwonTheme theme;
    public final int bulletType;
    @NotNull
    public final Paint paint;
    @NotNull
    public final RectF bounds;

    public ListBulletSpan(@NotNull final io.noties.markwon.core.MarkwonTheme theme, final int bulletType) {
        this.theme = theme;
        this.bulletType = bulletType;
        this.paint = new Paint();
        this.bounds = new RectF();
    }

    @Override
    public int getLeadingMargin(final boolean first) {
        return theme.getBlockMargin();
    }

    @Override
    public void drawLeadingMargin(@NotNull final Canvas canvas, @NotNull final Paint paint,
                                  final int x, final int dir, final int top, final int baseline,
                                  final int bottom, @NotNull final CharSequence text,
                                  final int start, final int end, final boolean first, @NotNull final Layout layout) {
        if (!first || !io.noties.markwon.utils.LeadingMarginUtils.selfStart(start, text, this)) {
            return;
        }

        // Works on a private copy so the caller's paint is left unchanged.
        final Paint p = this.paint;
        p.set(paint);
        theme.applyListItemStyle(p);
        final int lh = theme.getBlockMargin();
        // The bullet side is about 21.7% of the text size, for example 60px text gives a 13px
        // bullet, capped at the margin width.
        float bs = p.getTextSize() * 0.21666667f;
        if (bs > lh) {
            bs = lh;
        }

        final float left, right;
        final float margin = (lh - bs) / 2.0f;
        if (IS_AFFECTED_SDK) {
            // Offset from the expected column, found from the right edge for RTL and from the left
            // edge for LTR.
            int originWidth = (dir < 0) ? (x - (layout.getWidth() - lh * bulletType)) : (lh * bulletType - x);
            final float x2 = x + margin * dir;
            final float y2 = x2 + bs * dir;
            left = Math.min(x2, y2) + originWidth * dir;
            right = Math.max(x2, y2) + originWidth * dir;
        } else {
            final float x2 = x + ((dir > 0) ? margin : (-lh + margin));
            left = x2;
            right = x2 + bs;
        }
        // Centres the bullet on the middle of the glyphs around the baseline.
        final float top2 = baseline + (p.descent() + p.ascent()) / 2.0f - bs / 2.0f;
        bounds.set(left, top2, right, top2 + bs);
        final int restoreCount = canvas.save();
        try {
            // Type 0 draws a filled circle, type 1 a ring, and anything else a filled square.
            if (bulletType == 0 || bulletType == 1) {
                p.setStyle((bulletType == 0) ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawOval(bounds, p);
            } else {
                p.setStyle(Paint.Style.FILL);
                canvas.drawRect(bounds, p);
            }
        } finally {
            canvas.restoreToCount(restoreCount);
        }
    }
}
