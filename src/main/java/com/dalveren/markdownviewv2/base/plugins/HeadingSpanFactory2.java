package com.dalveren.markdownviewv2.base.plugins;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public final class HeadingSpanFactory2 implements io.noties.markwon.t {
    public final HeadingStyle style;

    public HeadingSpanFactory2(final HeadingStyle style) {
        this.style = style;
    }

    @Override
    public final Object a(final io.noties.markwon.g configuration, final io.noties.markwon.r props) {
        return new Object[]{
                new BarLeadingMarginSpan(style.barColor, style.barWidth, style.barGap),
                new ForegroundColorSpan(style.textColor),
                new AbsoluteSizeSpan(style.textSize),
                new FixedLineHeightSpan(style.lineHeight, 1),
        };
    }
}
