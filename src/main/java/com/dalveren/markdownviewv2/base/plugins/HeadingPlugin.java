package com.dalveren.markdownviewv2.base.plugins;

import android.graphics.Typeface;

import java.util.List;

import org.commonmark.node.Heading;
import org.jetbrains.annotations.NotNull;

// Styles headings by level from a list of heading styles
public final class HeadingPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    /**
     * Index i styles heading level i+1. Levels beyond the end reuse the last entry, so the list
     * must not be empty.
     */
    @NotNull
    public final List<HeadingStyle> headingStyles;
    
    public HeadingPlugin(@NotNull List<HeadingStyle> headingStyles) {
        this.headingStyles = headingStyles;
    }
    
    @Override
    public void configureSpansFactory(@NotNull io.noties.markwon.MarkwonSpansFactory.Builder builder) {
        // Sets the Heading factory, replacing any one registered before.
        HeadingSpanFactory factory = new HeadingSpanFactory(this);
        builder.setFactory(Heading.class, factory);
    }
    
    /**
     * The visual style for one heading level.
     */
    public static final class HeadingStyle {
        @NotNull
        public final Typeface typeface;
        public final int color;
        public final int textSize;
        public final int verticalMargin;
        
        public HeadingStyle(@NotNull Typeface typeface, int color, int textSize, int verticalMargin) {
            super();
            this.color = color;
            this.textSize = textSize;
            this.verticalMargin = verticalMargin;
            this.typeface = typeface;
        }
    }
}
