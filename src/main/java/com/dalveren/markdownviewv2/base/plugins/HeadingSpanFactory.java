package com.dalveren.markdownviewv2.base.plugins;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import io.noties.markwon.core.spans.CustomTypefaceSpan;

// Builds heading spans from the style of the heading's level
public final class HeadingSpanFactory implements io.noties.markwon.SpanFactory {
    /**
     * Reads the styles from the plugin at span time, so it uses the plugin's current list.
     */
    public final HeadingPlugin headingPlugin;
    
    public HeadingSpanFactory(HeadingPlugin headingPlugin) {
        this.headingPlugin = headingPlugin;
    }
    
    @Override
    public final Object getSpans(io.noties.markwon.MarkwonConfiguration configuration, io.noties.markwon.RenderProps props) {
        HeadingPlugin plugin = headingPlugin;
        // The heading level is 1-based and is clamped into the list. For example, with 3 styles,
        // level 5 uses index 2 and level 0 uses index 0.
        HeadingPlugin.HeadingStyle style = plugin.headingStyles.get(kotlin.ranges.RangesKt.coerceIn(
                ((Number) io.noties.markwon.core.CoreProps.HEADING_LEVEL.require(props)).intValue() - 1, 0,
                kotlin.collections.CollectionsKt.getLastIndex(plugin.headingStyles)));
        // One span per style aspect, with a fixed line height so the heading spacing comes from
        // verticalMargin.
        return new Object[]{new AbsoluteSizeSpan(style.textSize), new ForegroundColorSpan(style.color),
                CustomTypefaceSpan.create(style.typeface), new FixedLineHeightSpan(style.verticalMargin, 2)};
    }
}
