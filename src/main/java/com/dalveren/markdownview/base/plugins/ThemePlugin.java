package com.dalveren.markdownview.base.plugins;

import com.dalveren.markdownview.base.ColorPair;
import com.dalveren.markdownview.base.ThematicBreakStyle;

import org.jetbrains.annotations.NotNull;

/**
 * Applies the configured colors and text size to the theme used for rendering.
 */
public final class ThemePlugin extends io.noties.markwon.AbstractMarkwonPlugin {
   @NotNull
   public final ColorPair config;
   @NotNull
   public final ThematicBreakStyle theme;
   public final int textSize;

   @Override
   public void configureTheme(@NotNull io.noties.markwon.core.MarkwonTheme.Builder builder) {
      ColorPair config = this.config;
      // The same background color is assigned to two theme fields, and the same text color to two
      // more.
      builder.codeBackgroundColor(config.backgroundColor).codeBlockBackgroundColor(config.backgroundColor);
      builder.codeTextColor(config.textColor).codeBlockTextColor(config.textColor);
      builder.thematicBreakColor(this.theme.breakColor);
      builder.thematicBreakHeight(this.textSize);
   }

   public ThemePlugin(@NotNull ColorPair config, @NotNull ThematicBreakStyle theme, int textSize) {
      this.config = config;
      this.theme = theme;
      this.textSize = textSize;
   }
}
