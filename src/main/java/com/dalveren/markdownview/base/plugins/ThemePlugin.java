package com.dalveren.markdownview.base.plugins;

import com.dalveren.markdownview.base.ColorPair;
import com.dalveren.markdownview.base.ThematicBreakStyle;

import org.jetbrains.annotations.NotNull;

/**
 * Applies the configured colors and text size to the theme used for rendering.
 */
public final class ThemePlugin extends io.noties.markwon.a {
   @NotNull
   public final ColorPair config;
   @NotNull
   public final ThematicBreakStyle theme;
   public final int textSize;

   @Override
   public void e(@NotNull io.noties.markwon.core.r.a builder) {
      ColorPair config = this.config;
      // The same background color is assigned to two theme fields, and the same text color to two
      // more.
      builder.i = builder.h = config.backgroundColor;
      builder.k = builder.j = config.textColor;
      builder.n = this.theme.breakColor;
      builder.o = this.textSize;
   }

   public ThemePlugin(@NotNull ColorPair config, @NotNull ThematicBreakStyle theme, int textSize) {
      this.config = config;
      this.theme = theme;
      this.textSize = textSize;
   }
}
