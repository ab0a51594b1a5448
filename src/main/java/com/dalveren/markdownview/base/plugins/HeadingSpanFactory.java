package com.dalveren.markdownview.base.plugins;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import io.noties.markwon.core.spans.CustomTypefaceSpan;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * Builds the heading spans for size, color, typeface and spacing from the configured list.
 */
public final class HeadingSpanFactory implements io.noties.markwon.SpanFactory {
   public final HeadingPlugin styles;

   @Override
   public final Object getSpans(io.noties.markwon.MarkwonConfiguration configuration, io.noties.markwon.RenderProps props) {
      // Heading level 1 maps to index 0. Levels past the end of the list reuse the last style, so
      // level 6 with 3 styles uses index 2.
      int index = RangesKt.coerceIn(((Number) io.noties.markwon.core.CoreProps.HEADING_LEVEL.require(props)).intValue() - 1, 0,
            CollectionsKt.getLastIndex(this.styles.headingStyles));
      final HeadingPlugin.HeadingStyle style = this.styles.headingStyles.get(index);
      return new Object[]{new AbsoluteSizeSpan(style.textSize), new ForegroundColorSpan(style.color), CustomTypefaceSpan.create(style.typeface), new com.dalveren.markdownviewv2.base.plugins.FixedLineHeightSpan(style.spacing, 2)};
   }

   public HeadingSpanFactory(HeadingPlugin styles) {
      this.styles = styles;
   }
}
