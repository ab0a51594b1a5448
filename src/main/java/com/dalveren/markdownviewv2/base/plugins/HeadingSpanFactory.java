package com.dalveren.markdownviewv2.base.plugins;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import io.noties.markwon.core.spans.CustomTypefaceSpan;

// Builds heading spans from the style of the heading's level
public final class HeadingSpanFactory implements io.noties.markwon.t {
    /**
     * Reads the styles from the plugin at span time, so it uses the plugin's current list.
     */
    public final HeadingPlugin headingPlugin;
    
    public HeadingSpanFactory(HeadingPlugin headingPlugin) {
        this.headingPlugin = headingPlugin;
    }
    
    @Override
    public final Object a(io.noties.markwon.g configuration, io.noties.markwon.r props) {
        HeadingPlugin plugin = headingPlugin;
        // The heading level is 1-based and is clamped into the list. For example, with 3 styles,
        // level 5 uses index 2 and level 0 uses index 0.
        HeadingPlugin.HeadingStyle style = plugin.headingStyles.get(kotlin.ranges.n.g(
                ((Number) io.noties.markwon.core.q.d.a(props)).intValue() - 1, 0,
                kotlin.collections.y.j(plugin.headingStyles)));
        // One span per style aspect, with a fixed line height so the heading spacing comes from
        // verticalMargin.
        return new Object[]{new AbsoluteSizeSpan(style.textSize), new ForegroundColorSpan(style.color),
                CustomTypefaceSpan.create(style.typeface), new FixedLineHeightSpan(style.verticalMargin, 2)};
    }
}
