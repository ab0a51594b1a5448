package com.dalveren.markdownview.base.plugins;

import android.graphics.Typeface;

import java.util.List;

import org.commonmark.node.Heading;
import org.jetbrains.annotations.NotNull;

/**
 * Sets the span factory for headings. headingStyles must not be empty, because the factory indexes
 * into it.
 */
public final class HeadingPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
   @NotNull
   public final List<HeadingStyle> headingStyles;

   @Override
   public void configureSpansFactory(@NotNull io.noties.markwon.MarkwonSpansFactory.Builder builder) {
      io.noties.markwon.SpanFactory headingSpan = new HeadingSpanFactory(this);
      builder.setFactory(Heading.class, headingSpan);
   }

   public HeadingPlugin(@NotNull List<HeadingStyle> headingStyles) {
      this.headingStyles = headingStyles;
   }

   /**
    * Color, pixel text size, spacing and typeface for a single heading level.
    */
   public static final class HeadingStyle {
      public final int color;
      public final int textSize;
      public final int spacing;
      @NotNull
      public final Typeface typeface;

      public HeadingStyle(@NotNull Typeface typeface, int color, int textSize, int spacing) {
         this.color = color;
         this.textSize = textSize;
         this.spacing = spacing;
         this.typeface = typeface;
      }
   }
}
